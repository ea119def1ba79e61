// Stand-in for the old Weibo SDK (not served by any registry): there is no Weibo app here, so an authorisation answers at once, on the
// main thread, with this install's own identity (a uid kept in the app's preferences) and a fresh token, which the
// replacement server keys the user on.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.security.SecureRandom;
import java.util.UUID;

public class SsoHandler {

    private static final long EXPIRES_IN_SECONDS = 30L * 24 * 3600;

    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = identity(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The answer already came from authorize, so no activity result belongs to this SDK. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /** This install's Weibo identity with a fresh token. */
    public static Bundle identity(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("weibo_stand_in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + (new SecureRandom().nextLong() & Long.MAX_VALUE) % 9000000000L);
            prefs.edit().putString("uid", uid).apply();
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        return values;
    }
}
