/*
 * Shows a centered message box with an optional title and one or two buttons, configured from a
 * Bundle. initView reads from the saved state when there is one, and otherwise from the fragment
 * arguments. It uses keys p0 to p4 for title, message, left label, right label and button layout
 * type. onSaveInstanceState writes the same keys back, so a recreated dialog shows the same
 * content. A button press reports 0 for left or 1 for right to the registered ButtonClickListener
 * and then closes the dialog.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.dialog.BaseSizedDialog;
import cn.cyrodor.minivideo.R;

public class AlertDialog extends BaseSizedDialog {
	
	@BindView(R.id.dialog_title) public TextView tvTitle;
	@BindView(R.id.dialog_message) public TextView tvMessage;
	@BindView(R.id.dialog_button_left) public TextView btnLeft;
	@BindView(R.id.dialog_button_line) public View btnLine;
	@BindView(R.id.dialog_button_right) public TextView btnRight;
	
    /**
     * After initView these are empty strings rather than null, because every getString there
     * supplies a "" default.
     */
    public String title, message, leftText, rightText;
    public ButtonClickListener clickListener;
    /**
     * initView reads this flag, so it only takes effect if set before the dialog's view is built.
     * While it is false, the key listener also swallows back presses.
     */
    public boolean cancelable = false;
    
    public AlertDialog() {
        /* empty */
    }

    public static AlertDialog newInstance(Object... args) {
        AlertDialog dialog = new AlertDialog();
        Bundle arguments = createArgs(args);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public int getLayoutId(Bundle state) {
        return R.layout.dialog_alert;
    }

    @Override
    public void initView(View view, Bundle state) {
        if (state == null) {
            // Uses the arguments when there is no saved state, and an empty Bundle when there are
            // neither. With an empty Bundle every read below falls to its default, so the dialog
            // shows both buttons and no title.
            state = (getArguments() == null) ? new Bundle() : getArguments();
        }
        title = state.getString("p0", "");
        message = state.getString("p1", "");
        leftText = state.getString("p2", "");
        rightText = state.getString("p3", "");
        int type = state.getInt("p4", 0);
        
        // An empty title hides the title view entirely instead of leaving a blank line.
        if (!TextUtils.isEmpty(title) || title.length() != 0) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        tvMessage.setText(message);
        // An empty label leaves whatever text the layout already gives that button.
        if (!TextUtils.isEmpty(leftText)) { btnLeft.setText(leftText); }
        if (!TextUtils.isEmpty(rightText)) { btnRight.setText(rightText); }
        
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so back does nothing while cancelable
                    // is false. Returning false lets the dialog's normal cancel handling run.
                    return !cancelable;
                } else {
                    return false;
                }
            }
        });
        
        // The type picks which buttons show. Type 1 shows only the left button and type 2 only the
        // right. Any other value, including the default 0, shows both with the divider line; for
        // example, type 2 hides btnLeft and btnLine.
        switch (type) {
	        case 1:
	            btnLeft.setVisibility(View.VISIBLE);
	            btnRight.setVisibility(View.GONE);
	            btnLine.setVisibility(View.GONE);
	            break;
            case 2:
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.VISIBLE);
                btnLine.setVisibility(View.GONE);
                break;
	        default:
	            btnLeft.setVisibility(View.VISIBLE);
	            btnRight.setVisibility(View.VISIBLE);
	            btnLine.setVisibility(View.VISIBLE);
	            break;
        }
    }

    @OnClick({ R.id.dialog_button_left, R.id.dialog_button_right })
    @Override
    public void onClick(View v) {
        // The listener is notified before exit(), and exit() runs even when no listener is set, so
        // either button closes the dialog.
        if (v.getId() == R.id.dialog_button_left) {
            if (clickListener != null) {
                clickListener.onButtonClick(0);
            }
            exit();
        } else if (v.getId() == R.id.dialog_button_right) {
            if (clickListener != null) {
                clickListener.onButtonClick(1);
            }
            exit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("p0", title);
        outState.putString("p1", message);
        outState.putString("p2", leftText);
        outState.putString("p3", rightText);
        // The type has no field of its own, so it is copied from the arguments. With no arguments
        // 0 is saved, which restores the two-button layout.
        outState.putInt("p4", getArguments() == null ? 0 : getArguments().getInt("p4", 0));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setDialogSize(0.8F, 0.0F);
    }

    public void setClickListener(ButtonClickListener l) {
        clickListener = l;
    }

    public interface ButtonClickListener {
        /**
         * 0点左边按钮 1点右边按钮
         * @param which the which button is clicked (通过此值判断点击了哪个按钮)
         */
        void onButtonClick(int which);
    }
}
