/*
 * Shows a centred prompt with the mobile number from saved state or argument "p0". It reports
 * which of three buttons was tapped, as 0, 1 or 2, to ChoiceListener and then closes through
 * exit(). By default the dialog cannot be dismissed with the back key or an outside tap; this only
 * changes if cancelable is true when initView runs.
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

import cn.cyrodor.minivideo.R;

/**
 * 描述：手机绑定提示
 */
public class HasBindMobileDialog extends BaseSizedDialog {

    @BindView(R.id.tv_accountName)
    public TextView accountNameTv;

    public String mobile;
    /**
     * Read by initView and by the key listener. Setting it after initView changes only the
     * back-key result, not the cancel and outside-touch flags already set on the dialog.
     */
    public boolean cancelable = false;
    public ChoiceListener clickListener;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.dialog_has_bind_mobile;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Bundle args = savedInstanceState == null ? getArguments() == null ? new Bundle() :
                getArguments() : savedInstanceState;
        mobile = args.getString("p0");
        accountNameTv.setText(mobile);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        getDialog().setCancelable(cancelable);  // 设置为true，按返回键可以取消
        getDialog().setCanceledOnTouchOutside(cancelable);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so with cancelable false the dialog
                    // ignores it.
                    return !cancelable;
                } else {
                    return false;
                }
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.tv_confirm_new})
    @Override
    public void onClick(View view) {
        // tv_cancel gives 0, tv_confirm gives 1 and tv_confirm_new gives 2. The listener is called
        // before exit(), and the dialog closes even when no listener is set.
        if (view.getId() == R.id.tv_cancel) {
            if (clickListener != null) {
                clickListener.onChoice(0);
            }
            exit();
        } else if (view.getId() == R.id.tv_confirm) {
            if (clickListener != null) {
                clickListener.onChoice(1);
            }
            exit();
        } else if (view.getId() == R.id.tv_confirm_new) {
            if (clickListener != null) {
                clickListener.onChoice(2);
            }
            exit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The number is saved under "p0", the key initView reads from saved state first.
        outState.putString("p0", mobile);
        super.onSaveInstanceState(outState);
    }

    public void setClickListener(ChoiceListener listener) {
        clickListener = listener;
    }

    public interface ChoiceListener {

        void onChoice(int index);
    }
}
