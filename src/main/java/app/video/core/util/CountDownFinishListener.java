package app.video.core.util;

import app.ui.record.support.RecordState;

import cn.cyrodor.library.record.AlivcCountDownView;
import cn.cyrodor.library.record.AliyunSVideoRecordView;

/**
 * When the countdown ends, starts the part it was counting down to, unless the wait was called off
 * (the button is no longer READY).
 */
public class CountDownFinishListener implements AlivcCountDownView.CountDownFinishListener {

    public final AliyunSVideoRecordView view;

    public CountDownFinishListener(AliyunSVideoRecordView view) {
        this.view = view;
    }

    @Override
    public void onFinish() {
        if (view.controlView.getRecordState() == RecordState.READY && !view.isRecording) {
            AliyunSVideoRecordView.toggleRecording(view);
            view.isRecording = view.controlView.getRecordState() == RecordState.RECORDING;
        }
    }
}
