/*
 * Shows a centred dialog with two buttons and reports the user's choice to a ClickListener set by
 * the caller. The left button reports 0 and the right button reports 1. When cancelable is false,
 * outside touches, cancelling and the back key are all blocked, so the right button is the only
 * way to close the dialog from the UI. The matching ViewBinding fills btnLeft and sends clicks
 * from both buttons to onClick.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.dialog.BaseSizedDialog;
import org.lorsanex.footstone.R;

public class PrivacyDialog extends BaseSizedDialog {

    @BindView(R.id.btn_left)
    public TextView btnLeft;

    /**
     * This may be null. Both branches check it, so the right button still closes the dialog when
     * no listener is set.
     */
    public ClickListener listener;

    /**
     * initView reads this once to set cancel and outside-touch behaviour. The key listener reads
     * it again on every back press.
     */
    public boolean cancelable = false;


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Saved state takes precedence over the fragment arguments. If both are null, an empty
        // Bundle is used.
        Bundle args = savedInstanceState;
        if (savedInstanceState == null) {
            args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
        }
        // getDialog() must be non-null at this point, or the window lookup throws.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        getDialog().setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so back cannot close the dialog while
                // cancelable is false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {//需要屏蔽的事件
                    return !cancelable;
                } else {
                    return false; //默认返回 false
                }
            }
        });
    }


    @OnClick({R.id.btn_left, R.id.btn_right})
    @Override
    public void onClick(View view) {
        // The left button reports 0 and leaves the dialog open; the right reports 1 and then
        // closes it.
        if (view.getId() == R.id.btn_left) {
            if (listener != null) {
                listener.onAction(0);
            }
        } else if (view.getId() == R.id.btn_right) {
            if (listener != null) {
                listener.onAction(1);
            }
            exit();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the 0.8f sizing is applied again after the dialog returns
        // from the background.
        setDialogSize(0.8f, 0);
    }


    /**
     * Setting this to null turns off reporting but does not change which button closes the dialog.
     */
    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_privacy;
    }


    /**
     * Receives 0 for the left button and 1 for the right button.
     */
    public interface ClickListener {
        void onAction(int action);
    }
}
