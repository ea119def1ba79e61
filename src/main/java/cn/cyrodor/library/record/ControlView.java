/*
 * Builds the record screen's controls in code on a FrameLayout: a top row of three buttons, and a
 * bottom column with a time label above a row of six equal-width buttons. One onClick routes every
 * click and forwards all of them except flash to the listener. The camera and flash toggles are
 * also kept locally, so getCameraType and getFlashType report them. Callers drive the display
 * through setters: setRecording and setHasRecordPiece both call updateViews, which works out each
 * button's visibility from those two flags, while setRecordState only relabels the record button.
 */
package cn.cyrodor.library.record;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

import app.ui.record.support.RecordState;
import app.video.config.RecordConfig;

/**
 * The record screen's controls over the preview: back, camera and light at the top; the record
 * time, music, countdown, record, delete, gallery and finish at the bottom. Each button reports to
 * the listener; the view shows the state it is given.
 */
public class ControlView extends FrameLayout implements View.OnClickListener {

    /**
     * May stay null. onClick then ignores every click, including the camera and flash toggles, so
     * their local state does not change either.
     */
    public AliyunSVideoRecordView.ControlViewListener listener;
    /**
     * Only held for getRecordState and the record button's label. It has no effect on visibility,
     * which the recording flag decides.
     */
    public RecordState recordState = RecordState.STOP;
    /**
     * Both start from the record config defaults and are flipped on each click. The flash choice
     * is only stored and shown as the button's activated state.
     */
    public CameraType cameraType = RecordConfig.CameraConfig.CAMERA_TYPE;
    public FlashType flashType = RecordConfig.CameraConfig.FLASH_TYPE;
    public boolean hasRecordPiece;
    public boolean recording;

    public final TextView backView;
    public final TextView switchCameraView;
    public final TextView flashView;
    public final TextView recordTimeView;
    public final TextView musicView;
    public final TextView countDownView;
    public final TextView recordView;
    public final TextView deleteView;
    public final TextView importView;
    public final TextView completeView;

    public ControlView(Context context) {
        super(context);
        LinearLayout top = new LinearLayout(context);
        backView = button(top, "返回");
        switchCameraView = button(top, "翻转");
        flashView = button(top, "闪光灯");
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        recordTimeView = new TextView(context);
        recordTimeView.setTextColor(Color.WHITE);
        recordTimeView.setGravity(Gravity.CENTER);
        bottom.addView(recordTimeView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        musicView = button(buttons, "音乐");
        countDownView = button(buttons, "倒计时");
        recordView = button(buttons, "拍摄");
        deleteView = button(buttons, "回删");
        importView = button(buttons, "上传");
        completeView = button(buttons, "完成");
        bottom.addView(buttons);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        recordView.setBackgroundColor(Color.RED);
        // Finish starts disabled but at full alpha, because only setCompleteEnable dims it.
        completeView.setEnabled(false);
        // Applies the initial flags (not recording, no part), so music and gallery show and delete
        // is hidden.
        updateViews();
    }

    public TextView button(LinearLayout parent, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setGravity(Gravity.CENTER);
        // 12 dp in pixels, for example 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        // Width 0 with weight 1 splits the row evenly: each of the three top buttons gets a third,
        // and each of the six bottom buttons a sixth.
        parent.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setControlViewListener(AliyunSVideoRecordView.ControlViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == backView) {
            listener.onBackClick();
        } else if (v == recordView) {
            listener.onRecordClick();
        } else if (v == countDownView) {
            listener.onCountDownClick();
        } else if (v == deleteView) {
            listener.onDeleteClick();
        } else if (v == completeView) {
            listener.onCompleteClick();
        } else if (v == musicView) {
            listener.onMusicClick();
        } else if (v == importView) {
            listener.onImportClick();
        } else if (v == switchCameraView) {
            // The local type is flipped before the listener is told, so getCameraType already
            // returns the new camera inside onCameraSwitch.
            cameraType = cameraType == CameraType.FRONT ? CameraType.BACK : CameraType.FRONT;
            listener.onCameraSwitch();
        } else if (v == flashView) {
            // Flash is only toggled here and shown through the activated state. The listener is
            // not called.
            flashType = flashType == FlashType.ON ? FlashType.OFF : FlashType.ON;
            flashView.setActivated(flashType == FlashType.ON);
        }
    }

    public void setRecordState(RecordState recordState) {
        this.recordState = recordState;
        // RECORDING and READY each get their own label, and every other state goes back to the
        // label set in the constructor.
        recordView.setText(recordState == RecordState.RECORDING ? "停止" : recordState == RecordState.READY ? "准备" : "拍摄");
    }

    public RecordState getRecordState() {
        return recordState;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        updateViews();
    }

    public void setCompleteEnable(boolean enable) {
        completeView.setEnabled(enable);
        // A disabled finish button is drawn at 40 % opacity. Enabling it restores full opacity.
        completeView.setAlpha(enable ? 1f : 0.4f);
    }

    public void setHasRecordPiece(boolean hasRecordPiece) {
        this.hasRecordPiece = hasRecordPiece;
        updateViews();
    }

    public void setRecordTime(String time) {
        recordTimeView.setText(time);
    }

    public void setMusicSelViewShow(boolean show) {
        musicView.setActivated(show);
    }

    /**
     * While a part runs only the record button shows; music and the gallery only before the first
     * part, delete only after it.
     */
    public void updateViews() {
        // Example: with recording false and hasRecordPiece true, back, camera, flash, countdown,
        // finish and delete show, while music and gallery are gone. The record button and time
        // label are never hidden here.
        int idle = recording ? GONE : VISIBLE;
        backView.setVisibility(idle);
        switchCameraView.setVisibility(idle);
        flashView.setVisibility(idle);
        countDownView.setVisibility(idle);
        completeView.setVisibility(idle);
        musicView.setVisibility(recording || hasRecordPiece ? GONE : VISIBLE);
        importView.setVisibility(recording || hasRecordPiece ? GONE : VISIBLE);
        // While not recording, delete is the exact opposite of music and gallery. While recording,
        // all three are gone.
        deleteView.setVisibility(!recording && hasRecordPiece ? VISIBLE : GONE);
    }

    public FlashType getFlashType() {
        return flashType;
    }

    public CameraType getCameraType() {
        return cameraType;
    }
}
