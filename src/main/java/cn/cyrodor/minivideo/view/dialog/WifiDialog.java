/*
 * Asks about playing video on a non-Wi-Fi connection and stores the answer under
 * "VideoMobilePlayer" with SharedUtils. The left button stores 0. The right button stores the end
 * of the current month if the checkbox is ticked, or -1 otherwise, and then lets the presenter's
 * video list play. Both buttons clear the presenter's wifiDialog reference through the click
 * listener and then exit.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.dialog.BaseSizedDialog;
import app.video.ui.ListPresenter;
import app.video.ui.WifiDialogListener;

import cn.cyrodor.minivideo.R;

import java.util.Calendar;

import org.lorsanex.footstone.utils.SharedUtils;

public class WifiDialog extends BaseSizedDialog {

    /**
     * Empty interface; onClick casts the listener to WifiDialogListener to reach its presenter, so
     * any other implementation fails that cast.
     */
    public interface ClickListener {}

    public ClickListener clickListener;
    /**
     * False by default, so back presses and outside touches are ignored and only the two buttons
     * close the dialog.
     */
    public boolean cancelable = false;

    @BindView(R.id.dialog_message_text) public TextView dialogMessageText;
    @BindView(R.id.dialog_checkbox) public CheckBox dialogCheckbox;

    @Override public int getLayoutId(Bundle bundle) {
        return R.layout.dialog_wifi;
    }

    @Override public void initView(View view, Bundle bundle) {
        if (bundle == null) {
            if (getArguments() == null) {
                bundle = new Bundle();
            } else {
                bundle = getArguments();
            }
        }
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCancelable(cancelable);
        getDialog().setCanceledOnTouchOutside(cancelable);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the back key while cancelable is false.
                if (keyCode == KeyEvent.KEYCODE_BACK) return !cancelable;
                else return false;
            }
        });
    }

    @Override @OnClick({R.id.dialog_button_left, R.id.dialog_button_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_button_left:
                SharedUtils.put("VideoMobilePlayer", 0L);
                // Clearing wifiDialog drops the presenter's reference to this dialog before it
                // exits.
                if (clickListener != null) ((WifiDialogListener) clickListener).callback.presenter.wifiDialog = null;
                break;
            case R.id.dialog_button_right:
                if (dialogCheckbox.isChecked()) {
                    // 记住选择，直到本月最后一毫秒
                    Calendar calendar = Calendar.getInstance();
                    // Example: on 15 March the calendar moves to 1 March 00:00:00.000, then 1
                    // April, then 31 March 23:59:59.999, and those epoch milliseconds are stored.
                    calendar.set(Calendar.DATE, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.MILLISECOND, -1);
                    SharedUtils.put("VideoMobilePlayer", calendar.getTime().getTime());
                } else SharedUtils.put("VideoMobilePlayer", -1L);
                if (clickListener != null) {
                    ListPresenter presenter = ((WifiDialogListener) clickListener).callback.presenter;
                    presenter.wifiDialog = null;
                    // Only this button calls allowUnWifiPlay on the presenter's list view.
                    presenter.videoListView.allowUnWifiPlay();
                }
                break;
        }
        exit();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
