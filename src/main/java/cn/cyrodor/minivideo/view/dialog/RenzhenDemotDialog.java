/*
 * Shows a full-width dialog with a single confirm button that closes it. While cancelable is
 * false, outside touches, cancelling and the back key cannot dismiss it, so the confirm button is
 * the only way to close it. The matching ViewBinding sends the confirm click to onClick.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import butterknife.OnClick;

import app.ui.dialog.BaseSizedDialog;
import org.lorsanex.footstone.R;

public class RenzhenDemotDialog extends BaseSizedDialog {

    /**
     * Read once in initView for cancel and outside-touch behaviour. It is read again by the key
     * listener on every back press.
     */
    public boolean cancelable = false;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments. If both are null, an empty Bundle is
        // used.
        Bundle args = savedInstanceState;
        if (savedInstanceState == null) {
            args = getArguments();
            if (args == null) {
                args = new Bundle();
            }
        }
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // Passing the same flag to both calls keeps the tap-outside rule in step with the general
        // cancel rule.
        getDialog().setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key is consumed while cancelable is false, so it cannot dismiss the
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {//需要屏蔽的事件
                    return !cancelable;
                } else {
                    return false; //默认返回 false
                }
            }
        });
    }


    @OnClick({R.id.but_confirm})
    @Override
    public void onClick(View view) {
        // Only clicks from but_confirm are bound, so any other id is ignored.
        if (view.getId() == R.id.but_confirm) {
            exit();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The 1f width factor is applied again on every resume.
        setDialogSize(1f, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.diagloe_renzhen_demot;
    }
}
