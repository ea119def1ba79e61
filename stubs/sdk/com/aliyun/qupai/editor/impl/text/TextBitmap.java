// Stand-in for the Aliyun short-video SDK (not served by any registry): what a text picture is drawn from (sizes in px, colours as ARGB).
package com.aliyun.qupai.editor.impl.text;

import android.graphics.Bitmap;

public class TextBitmap {
    public String mText;
    public String mFontPath;
    public int mBmpWidth;
    public int mBmpHeight;
    public int mTextWidth;
    public int mTextHeight;
    public int mTextColor;
    public int mTextStrokeColor;
    /** 0 left, 1 centre, 2 right. */
    public int mTextAlignment;
    public int mBackgroundColor;
    public int mTextSize;
    public int mTextPaddingX;
    public int mTextPaddingY;
    public int mMaxLines;
    public Bitmap mBackgroundBmp;
}
