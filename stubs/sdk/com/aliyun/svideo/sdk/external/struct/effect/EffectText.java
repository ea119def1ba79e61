// Stand-in for the Aliyun short-video SDK (not served by any registry): a text laid over the video; its picture is drawn by TextBitmapGenerator or read from textBmpPath.
package com.aliyun.svideo.sdk.external.struct.effect;

import android.graphics.Bitmap;

public class EffectText extends EffectPaster {

    public String text;
    public String font;
    public int textWidth;
    public int textHeight;
    public int textColor;
    public int textStrokeColor;
    public int textLabelColor;
    public int textAlignment;
    public int mTextAlignment;
    public int mTextSize;
    public int mTextPaddingX;
    public int mTextPaddingY;
    public int mTextMaxLines;
    public String textBmpPath;
    public String mBackgroundBmpPath;
    public Bitmap mBackgroundBmp;
    public boolean needSaveBmp = true;

    public EffectText(String font) {
        super(null);
        this.font = font;
    }

    @Override
    public int getPasterType() {
        return 1;
    }
}
