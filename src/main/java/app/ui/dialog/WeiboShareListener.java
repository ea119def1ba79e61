/*
 * Receives Weibo authorization results. Completion parses an Oauth2AccessToken from the returned
 * Bundle, while exceptions and cancellation do nothing.
 */
package app.ui.dialog;

import android.os.Bundle;

import cn.cyrodor.minivideo.view.dialog.ShareDialog;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareListener implements WeiboAuthListener {
    public WeiboShareListener(ShareDialog dialog) {
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken.parseAccessToken(values);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // do nothing
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
