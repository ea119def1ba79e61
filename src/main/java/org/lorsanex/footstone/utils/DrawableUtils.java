/*
 * Loads drawables and applies tint colors through the AndroidX compat helpers. The three shorter
 * tint overloads all forward to the four-argument form, turning a single color into a
 * ColorStateList that uses it for every state.
 */
package org.lorsanex.footstone.utils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Drawable操作的工具类
 */
public final class DrawableUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable tint(Drawable drawable, int color) {
        return tint(drawable, ColorStateList.valueOf(color), null);
    }

    public static Drawable tint(Drawable drawable, ColorStateList colors) {
        return tint(drawable, colors, null);
    }

    public static Drawable tint(Drawable drawable, int color, PorterDuff.Mode mode) {
        return tint(drawable, ColorStateList.valueOf(color), mode);
    }

    /**
     * DrawableCompat.wrap can return a different object from the argument, so callers must use the
     * returned drawable. A null mode leaves the drawable's tint mode as it was.
     */
    public static Drawable tint(Drawable drawable, ColorStateList colors, PorterDuff.Mode mode) {
        drawable = DrawableCompat.wrap(drawable);
        if (mode != null)
            DrawableCompat.setTintMode(drawable, mode);
        DrawableCompat.setTintList(drawable, colors);
        return drawable;
    }
}
