package org.lorsanex.footstone.utils;

import android.text.TextUtils;

/**
 * Checks of what a user types in.
 */
public class ValidUtils {

    /**
     * True when the text is one or more ASCII digits, as a verification code is.
     */
    public static boolean checkNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[0-9]+");
    }
}
