package org.lorsanex.footstone.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import org.lorsanex.footstone.App;

/**
 * Sizes of the screen and the system bars, in pixels, from the Application's resources.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return App.app().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.app().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status_bar_height, or 0 where the system has none.
     */
    public static int getStatusBarHeight() {
        Resources resources = App.app().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The theme's actionBarSize, or 0 where the theme has none.
     */
    public static int getActionBarHeight() {
        TypedValue value = new TypedValue();
        if (App.app().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, App.app().getResources().getDisplayMetrics());
        }
        return 0;
    }

    /**
     * Pixels to scaled pixels, for TextView.setTextSize(float), which takes sp.
     */
    public static int px2sp(float px) {
        float scaledDensity = App.app().getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scaledDensity + 0.5f);
    }
}
