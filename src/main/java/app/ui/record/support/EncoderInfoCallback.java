package app.ui.record.support;

import cn.cyrodor.library.record.AliyunSVideoRecordView;

/**
 * The record view's receiver of the recorder's encoder facts; the view does not process them.
 */
public class EncoderInfoCallback implements com.aliyun.recorder.supply.EncoderInfoCallback {

    public final AliyunSVideoRecordView view;

    public EncoderInfoCallback(AliyunSVideoRecordView view) {
        this.view = view;
    }
}
