// Stand-in for the Aliyun short-video SDK (not served by any registry): converts pasters (pixels of the display) to saved descriptors (fractions of the display) and back.
package com.aliyun.qupai.editor.impl;

import com.aliyun.svideo.sdk.external.struct.PasterDescriptor;
import com.aliyun.svideo.sdk.external.struct.effect.EffectCaption;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;

public class AliyunPasterConverter {

    private int width = 1;
    private int height = 1;

    public void setConvertWidthAndHeight(int width, int height) {
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
    }

    /** Fills the paster from the descriptor; withPosition also takes its place and size. */
    public void fillPaster(EffectPaster paster, PasterDescriptor descriptor, boolean withPosition) {
        paster.uri = descriptor.uri;
        paster.name = descriptor.name;
        paster.rotation = descriptor.rotation;
        paster.mirror = descriptor.mirror;
        paster.start = descriptor.start;
        paster.end = descriptor.end;
        if (withPosition) {
            paster.x = Math.round(descriptor.x * width);
            paster.y = Math.round(descriptor.y * height);
            paster.width = Math.round(descriptor.width * width);
            paster.height = Math.round(descriptor.height * height);
        }
    }

    public void fillText(EffectText text, PasterDescriptor descriptor) {
        text.text = descriptor.text;
        text.font = descriptor.font;
        text.textColor = descriptor.textColor;
        text.textStrokeColor = descriptor.textStrokeColor;
        text.textLabelColor = descriptor.textLabelColor;
        text.textAlignment = descriptor.textAlignment;
        text.mTextAlignment = descriptor.textAlignment;
        text.textWidth = Math.round(descriptor.textWidth * width);
        text.textHeight = Math.round(descriptor.textHeight * height);
        text.textBmpPath = descriptor.textBmpPath;
    }

    public void fillCaption(EffectCaption caption, PasterDescriptor descriptor) {
        caption.uri = descriptor.uri;
    }

    public void fillDescription(EffectPaster paster, PasterDescriptor descriptor) {
        descriptor.uri = paster.uri;
        descriptor.name = paster.name;
        descriptor.rotation = paster.rotation;
        descriptor.mirror = paster.mirror;
        descriptor.start = paster.start;
        descriptor.end = paster.end;
        descriptor.x = paster.x / (float) width;
        descriptor.y = paster.y / (float) height;
        descriptor.width = paster.width / (float) width;
        descriptor.height = paster.height / (float) height;
        if (paster instanceof EffectText) {
            EffectText text = (EffectText) paster;
            descriptor.text = text.text;
            descriptor.font = text.font;
            descriptor.textColor = text.textColor;
            descriptor.textStrokeColor = text.textStrokeColor;
            descriptor.textLabelColor = text.textLabelColor;
            descriptor.textAlignment = text.textAlignment;
            descriptor.textWidth = text.textWidth / (float) width;
            descriptor.textHeight = text.textHeight / (float) height;
            descriptor.textBmpPath = text.textBmpPath;
        }
    }
}
