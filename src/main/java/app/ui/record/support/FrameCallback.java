package app.ui.record.support;

import cn.cyrodor.library.record.AliyunSVideoRecordView;

/**
 * The record view's receiver of the recorder's camera frames; the view does not process them.
 */
public class FrameCallback implements com.aliyun.recorder.supply.OnFrameCallback {

    public final AliyunSVideoRecordView view;

    public FrameCallback(AliyunSVideoRecordView view) {
        this.view = view;
    }
}
