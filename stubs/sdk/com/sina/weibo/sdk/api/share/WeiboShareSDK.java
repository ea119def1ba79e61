// Stand-in for the old Weibo SDK (not served by any registry): there is no Weibo app here, so a share with some text or a picture
// answers done at once (on the main thread, with this install's identity), and an empty one fails.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {

            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = true;
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, final SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                                       String token, final WeiboAuthListener listener) {
                final boolean empty = request == null || request.multiMessage == null
                        || (request.multiMessage.textObject == null && request.multiMessage.imageObject == null);
                final Bundle values = SsoHandler.identity(context);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (!registered || empty) {
                            listener.onWeiboException(new WeiboException(registered ? "nothing to share" : "app not registered"));
                        } else {
                            listener.onComplete(values);
                        }
                    }
                });
                return registered && !empty;
            }
        };
    }
}
