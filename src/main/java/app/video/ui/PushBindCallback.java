/*
 * Handles the push service's result: when the response is "on" and a non-empty UserOpenId is
 * stored, that id is bound as the push account, and the bind outcome is only logged. Failures of
 * the outer call take no action.
 */
package app.video.ui;

import android.text.TextUtils;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import app.net.ResultCallback;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.utils.SharedUtils;

/***
 * 阿里云推送绑定回调事件
 */
public class PushBindCallback implements CommonCallback {
    public PushBindCallback(ResultCallback<?> loginCallback) {
    }

    @Override
    public void onSuccess(String response) {
        if (response.equals("on")) {
            String openId = SharedUtils.getString("UserOpenId");
            // With no stored open id no account is bound and nothing is logged.
            if (!TextUtils.isEmpty(openId)) {
                PushServiceFactory.getCloudPushService().bindAccount(openId, new CommonCallback() {

                    @Override
                    public void onSuccess(String arg0) {
                        Logger.e("阿里云推送绑定账号成功");
                    }

                    @Override
                    public void onFailed(String arg0, String arg1) {
                        Logger.e("阿里云推送绑定账号失败");
                    }
                });
            }
        }
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {

    }
}
