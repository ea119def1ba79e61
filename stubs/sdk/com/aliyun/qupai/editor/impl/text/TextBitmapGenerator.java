// Stand-in for the Aliyun short-video SDK (not served by any registry): draws a text picture: background colour or picture, then the text with its stroke, wrapped to the text width.
package com.aliyun.qupai.editor.impl.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;

public class TextBitmapGenerator {

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap updateTextBitmap(TextBitmap source) {
        int width = Math.max(1, source.mBmpWidth);
        int height = Math.max(1, source.mBmpHeight);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(source.mBackgroundColor);
        if (source.mBackgroundBmp != null) {
            canvas.drawBitmap(source.mBackgroundBmp, null, new Rect(0, 0, width, height), null);
        }
        if (source.mText == null || source.mText.isEmpty()) {
            return bitmap;
        }
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        if (source.mFontPath != null && new File(source.mFontPath).isFile()) {
            paint.setTypeface(Typeface.createFromFile(source.mFontPath));
        }
        int textWidth = Math.max(1, (source.mTextWidth > 0 ? source.mTextWidth : width) - 2 * source.mTextPaddingX);
        paint.setTextSize(source.mTextSize > 0 ? source.mTextSize : Math.max(1, height - 2 * source.mTextPaddingY));
        Layout.Alignment alignment = source.mTextAlignment == 1 ? Layout.Alignment.ALIGN_CENTER
                : source.mTextAlignment == 2 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(source.mText, 0, source.mText.length(), paint, textWidth)
                .setAlignment(alignment);
        if (source.mMaxLines > 0) {
            builder.setMaxLines(source.mMaxLines);
        }
        canvas.save();
        canvas.translate(source.mTextPaddingX, source.mTextPaddingY);
        if (source.mTextStrokeColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, paint.getTextSize() / 12f));
            paint.setColor(source.mTextStrokeColor);
            builder.build().draw(canvas);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(source.mTextColor);
        builder.build().draw(canvas);
        canvas.restore();
        return bitmap;
    }
}
