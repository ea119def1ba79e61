package app.ui.record.support;

import cn.cyrodor.library.record.AliyunSVideoRecordView;

/**
 * The record view's receiver of the recorder's camera textures; the view does not process them.
 */
public class TextureIdCallback implements com.aliyun.recorder.supply.OnTextureIdCallback {

    public final AliyunSVideoRecordView view;

    public TextureIdCallback(AliyunSVideoRecordView view) {
        this.view = view;
    }
}
