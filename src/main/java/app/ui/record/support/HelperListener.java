package app.ui.record.support;

import cn.cyrodor.library.record.AliyunSVideoRecordView;

/**
 * Turns the record time and countdown to stay upright as the phone is turned.
 */
public class HelperListener {

    public final AliyunSVideoRecordView view;

    public HelperListener(AliyunSVideoRecordView view) {
        this.view = view;
    }

    public void onRotationChanged(int rotation) {
        view.controlView.recordTimeView.setRotation(-rotation);
        view.countDownView.setRotation(-rotation);
    }
}
