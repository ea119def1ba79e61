/*
 * Shows an app-upgrade prompt with a title, content text and two buttons, centered at 80% of the
 * screen width. Title, content, a force flag and an upgrade URL come from the arguments on first
 * creation and from the saved state afterwards, under keys p0 to p3. The dialog cannot be
 * cancelled by back or an outside touch. The left button reports choice 1 and dismisses; the right
 * reports choice 2 and swaps the button row for an upgrade hint, leaving the dialog open.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import org.lorsanex.footstone.utils.ScreenUtils;
import cn.cyrodor.minivideo.R;


/**
 * 应用升级的对话框
 */
public class AppUpgradeDialog extends DialogFragment implements View.OnClickListener {
    
	@BindView(R.id.dialog_title) public TextView dialogTitle;
	@BindView(R.id.dialog_content_text) public TextView dialogContentText;
	@BindView(R.id.dialog_button_left) public TextView dialogButtonLeft;
	@BindView(R.id.dialog_button_right) public TextView dialogButtonRight;
	@BindView(R.id.dialog_button_layout) public LinearLayout dialogButtonLayout;
	@BindView(R.id.dialog_upgrade_hint) public TextView dialogUpgradeHint;
    
	public String title, content, upgradeUrl;
    /**
     * This flag only changes the left button's label and is passed on to the listener. It does not
     * change what either button does here.
     */
    public boolean forceUpgrade = false;
    public UpgradeListener itemListener;
    public Unbinder unbinder;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
        View view = inflater.inflate(R.layout.dialog_app_upgrade, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // With no saved state the arguments are read directly, so the dialog must be created with
        // arguments set. A missing p2 gives false, and missing strings give null.
        if (state == null) {
        	title = getArguments().getString("p0");
        	content = getArguments().getString("p1");
        	forceUpgrade = getArguments().getBoolean("p2", false);
            upgradeUrl = getArguments().getString("p3");
        } else {
        	title = state.getString("p0");
        	content = state.getString("p1");
        	forceUpgrade = state.getBoolean("p2", false);
            upgradeUrl = state.getString("p3");
        }
        
		dialogTitle.setText(title);
		dialogContentText.setText(content);
		
		// A forced upgrade makes the left label the exit-app text, otherwise the later text. The
		// choice is still reported as 1 either way.
		dialogButtonLeft.setText(forceUpgrade ? "退出APP" : "稍后再说");
        dialogButtonRight.setText("立即更新");
        
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
        	@Override
        	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        		if (keyCode == KeyEvent.KEYCODE_BACK) {
        			// Consuming back, together with the two calls above, means only the buttons
        			// can close or change the dialog.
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
    	// Choices are 1 for left and 2 for right, not the 0/1 used by AlertDialog.
    	switch (v.getId()) {
            case R.id.dialog_button_left:
                if (itemListener != null) {
                    // The listener receives the force flag and URL, so it decides what happens
                    // next; the dialog itself only dismisses.
                    itemListener.onUpgradeChoice(LEFT_CHOICE, forceUpgrade, upgradeUrl);
                }
                dismiss();
                break;
            case R.id.dialog_button_right:
                if (itemListener != null) {
                    itemListener.onUpgradeChoice(RIGHT_CHOICE, forceUpgrade, upgradeUrl);
                }
                // The right button does not close the dialog. Its buttons are hidden and the hint
                // is shown, and with cancel off the user cannot leave the dialog from here.
                dialogUpgradeHint.setVisibility(View.VISIBLE);
                dialogButtonLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Committing with state loss lets show be called after the host's state is saved without
        // throwing. The cost is that the addition may be lost if the host is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("p0", title);
        outState.putString("p1", content);
        outState.putBoolean("p2", forceUpgrade);
        outState.putString("p3", upgradeUrl);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
        	unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(AppUpgradeDialog.class.getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AppUpgradeDialog.class.getName());
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is 80% of the screen; for example, a 1080-pixel-wide screen gives 864. The
        // height wraps the content, and this runs on every resume.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    public void setOnItemListener(UpgradeListener l) {
        itemListener = l;
    }

    private static final int LEFT_CHOICE = 1, RIGHT_CHOICE = 2;

    public interface UpgradeListener {
        void onUpgradeChoice(int choice, boolean force, String url);
    }
}
