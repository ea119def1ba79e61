/*
 * Shows a centered prompt to bind a mobile number, with cancel, outside touches and back all
 * blocked. Either button closes the dialog. Before closing, the right button opens
 * BindMobileActivity with a slide transition when a listener is set and the host activity is
 * alive.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import app.ui.dialog.BaseSizedDialog;

import cn.cyrodor.minivideo.view.BindMobileActivity;

import org.lorsanex.footstone.image.R;

/**
 * 绑定手机号提示框
 */
public class BindMobiletDialog extends BaseSizedDialog {
    
    /**
     * BindListener declares no methods. onClick only checks whether this field is non-null to
     * decide if the right button opens the binding screen.
     */
    public BindListener itemListener;
    
    public BindMobiletDialog() {
        /* empty */
    }

    @Override
    public int getLayoutId(Bundle state) {
        return R.layout.dialog_bind_mobile;
    }

    @Override
    public void initView(View view, Bundle state) {
        if (state == null) {
            state = (getArguments() == null) ? new Bundle() : getArguments();
        }
        
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consuming back keeps the dialog open until one of its buttons is tapped.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @OnClick({ R.id.dialog_button_left, R.id.dialog_button_right })
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_button_right) {
            if (itemListener != null) {
            	Activity activity = getActivity();
                // Navigation is skipped when the fragment has no activity or that activity is
                // finishing. exit() below runs in every case.
                if (activity != null && !activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, BindMobileActivity.class));
                    activity.overridePendingTransition(R.anim.view_in_from_right, R.anim.view_out_to_left);
                }
            }
        }
        exit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setOnItemListener(BindListener l) {
        itemListener = l;
    }
    
    public interface BindListener {
        /* empty */
    }
}
