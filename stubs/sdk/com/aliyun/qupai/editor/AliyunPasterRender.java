// Stand-in for the Aliyun short-video SDK (not served by any registry): the editor's pasters, texts and captions, laid over a display of a given size.
package com.aliyun.qupai.editor;

import android.graphics.Bitmap;

import com.aliyun.qupai.editor.impl.text.TextBitmapGenerator;
import com.aliyun.svideo.sdk.external.struct.effect.EffectCaption;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;

public interface AliyunPasterRender {

    void addEffectPaster(EffectPaster paster);

    void addSubtitle(TextBitmapGenerator generator, EffectText text);

    void addSubtitle(Bitmap bitmap, EffectText text);

    void addCaptionPaster(TextBitmapGenerator generator, EffectCaption caption);

    void addCaptionPaster(Bitmap bitmap, EffectCaption caption);

    void setOnPasterResumeAndSave(OnPasterResumeAndSave listener);

    void setDisplaySize(int width, int height);
}
