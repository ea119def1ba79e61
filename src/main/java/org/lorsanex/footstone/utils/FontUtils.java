/*
 * Hooks view creation so that text views get one shared typeface. The first constructor call loads
 * the typeface from the asset fonts/footstone.ttf and keeps it in a static field. onCreateView
 * lets the AppCompatDelegate build each view and then sets the font.
 */
package org.lorsanex.footstone.utils;

import androidx.appcompat.app.AppCompatDelegate;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Applies the bundled font to every TextView created through the delegate.
 */
public class FontUtils {
    // Loaded once and shared by all instances
    public static Typeface typeface;
    /**
     * Builds the views; onCreateView only adds the font afterwards.
     */
    public AppCompatDelegate viewInflater;

    public FontUtils(Context context, AppCompatDelegate viewInflater) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/footstone.ttf");
        this.viewInflater = viewInflater;
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        View view = viewInflater.createView(parent, name, context, attrs);
        // Subclasses such as Button and EditText also pass this test. A null view fails it and is
        // returned unchanged.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTypeface(typeface);
        }
        return view;
    }
}
