/*
 * Reads the device's active network through the Application's ConnectivityManager. Both
 * isConnected and getNetworkTypeName start from getActiveNetworkInfo and treat a null result as
 * having no connection.
 */
package org.lorsanex.footstone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.lorsanex.footstone.App;

/**
 * The state of the device's active network.
 */
public class NetUtils {

    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null, the same as having no active network, so
        // callers handle only one case.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // A non-null NetworkInfo is not enough: isConnected must also be true for the result to be
        // true.
        return info != null && info.isConnected();
    }

    /**
     * "WiFi", "Mobile" or another connected type's system name; "None" without a connection.
     */
    public static String getNetworkTypeName() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "None";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WiFi";
            case ConnectivityManager.TYPE_MOBILE:
                return "Mobile";
            default:
                return info.getTypeName();
        }
    }
}
