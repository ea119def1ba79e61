/*
 * Wraps one private SharedPreferences file of the Application. put picks the typed setter from the
 * value's runtime class and writes with apply. Every getter reads the same file, so a value must
 * be read back with the getter of the type it was stored under; reading it with another type makes
 * SharedPreferences throw a ClassCastException.
 */
package org.lorsanex.footstone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.lorsanex.footstone.App;

/**
 * The app's key/value store, one SharedPreferences file of the Application (App.app()).
 */
public class SharedUtils {

    /**
     * Changing this name points every read and write at a different, empty file; values already
     * stored stay in the old one.
     */
    public static final String FILE_NAME = "footstone_shared";

    public static SharedPreferences preferences() {
        // MODE_PRIVATE keeps the file readable and writable only by this app.
        return App.app().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under its own type (String, Boolean, Integer, Long); any other
     * object is stored as its toString().
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value goes through putString, which removes the key, so contains then returns
            // false.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after put already sees the value, but no write failure is reported.
        editor.apply();
    }

    public static String getString(String key) {
        // A missing key reads as "", the same as a stored empty string; use contains to tell the
        // two apart.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static boolean contains(String key) {
        return preferences().contains(key);
    }

    public static void clear() {
        // Removes every key in this file, including keys written by any other caller.
        preferences().edit().clear().apply();
    }
}
