/*
 * Drives login for the view. It sends SMS captchas with a 60-second resend countdown shown through
 * the view's showError. Weibo and QQ authorization results are forwarded to the server's login
 * endpoints with the callback from getLoginCallback(loginType). After a successful login, it
 * records a "__login" analytics event with the user id. When the account's mobile number is
 * unverified, the view is moved to BindMobileActivity. The countdown timer is created on the first
 * captcha request and reused by every later one, so its state is shared between sends.
 */
package app.video.ui;

import android.os.Bundle;
import android.os.CountDownTimer;

import cn.cyrodor.minivideo.view.BindMobileActivity;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.home.model.UserInfo;
import app.net.HttpClient;
import app.net.MapTypeReference;
import app.net.ResultCallback;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 登录管理
 */
public class LoginPresenter extends BaseLoginPresenter<FollowContract> {

    /**
     *  微博登录
     */
    public Oauth2AccessToken accessToken;
    public SsoHandler ssoHandler;
    /**
     * Passed to getLoginCallback by both the Weibo and the QQ listener, so it decides which login
     * callback handles their server responses.
     */
    public int loginType;
    /**
     * Created on the first captcha request and reused afterwards. It ends after 60 seconds of
     * one-second ticks, or its end handling is run directly when a send fails.
     */
    public CountDownTimer countdownTimer;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLoginSuccess(UserInfo user) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", user.uid);
        // The event carries the user id under the "userid" key.
        MobclickAgent.onEventObject(mContext, "__login", hashMap);
        //没有验证手机号，强制跳转绑定手机号
        if (user.mobile_verify == 0) {
            mView.advance(BindMobileActivity.class);
        }
    }

    /**
     * 发送验证码
     * @param phone 手机号
     */
    @Override
    public void sendCaptcha(final String phone) {
        final ResultCallback<String> callback = new ResultCallback<String>(null) {

            @Override
            public void onSuccess(String data) {
                // Relies on onRequestStart having created the timer before the request succeeds.
                countdownTimer.start();
            }

            @Override
            public void onRequestStart() {
                // Only the first send builds the timer; later sends restart the same instance from
                // onSuccess.
                if (countdownTimer == null) {
                    countdownTimer = new CountDownTimer(60 * 1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Example: 9500 ms left gives second 9, shown zero-padded as 重新发送(09),
                            // while 15000 ms gives 重新发送(15).
                            long second = millisUntilFinished / 1000;
                            String text = second < 10 ? "重新发送(0" + second + ")" : "重新发送(" + second + ")";
                            // The view may be gone while the timer keeps running, so each tick
                            // checks it before updating.
                            if (mView != null) {
                                mView.showError(text, false);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (mView != null) {
                                // At the end of the countdown, the view gets null text with the
                                // true flag, unlike the false flag used on every tick.
                                mView.showError(null, true);
                            }
                        }

                    };
                }
                // This status is shown as soon as the request starts, before any success or error.
                mView.showError("正在发送中", false);
            }

            @Override
            public void onError(String info) {
                super.onError(info);
                // Runs the timer's end-of-countdown handling directly, so the view gets the same
                // reset as after 60 seconds without starting the countdown.
                countdownTimer.onFinish();
            }

        };
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", phone);
        HttpClient.post("/captcha/sms/send", params, callback);
    }

    /**
     * 登录接口
     */
    public class WeiboLoginListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            // The token is parsed from the returned bundle, then the login request is built and
            // posted from the UI thread.
            accessToken = Oauth2AccessToken.parseAccessToken(bundle);
            Logger.e("新浪微博登录：" + accessToken.getUid());
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a valid session is sent to the server; otherwise nothing happens.
                    if (accessToken.isSessionValid()) {
                        String uid = accessToken.getUid();
                        String oauth =  accessToken.getToken();
                        Long expiresIn = accessToken.getExpiresTime();
                        String refreshToken = accessToken.getRefreshToken();
                        Long expiresTime = accessToken.getExpiresTime();
                        final ResultCallback<UserInfo> callback = getLoginCallback(loginType);
                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        params.put("uid", uid);
                        params.put("access_token", oauth);
                        params.put("expires_in", expiresIn);
                        params.put("refresh_token", refreshToken);
                        params.put("expires_time", expiresTime);
                        // Both login requests carry the device facility value from HttpClient.
                        params.put("facility", HttpClient.getFacility());
                        params.put("AppKey", "YOUR_WEIBO_APP_KEY");
                        HttpClient.post("/user/sina/login", params, callback);
                    }
                }
            });
        }

        @Override
        public void onWeiboException(WeiboException ex) {
            // Weibo errors are shown to the user as a toast with the exception message.
            ToastUtils.show(mContext, ex.getMessage());
        }

        @Override
        public void onCancel() {
            ToastUtils.show(mContext, "取消登录");
        }
    }

    public class QqLoginListener implements IUiListener {

        @Override
        public void onCancel() {
            // Cancelling and SDK errors both go to onErrorAsync with a fixed message.
            onErrorAsync("QQ登录，onCancel");
        }

        @Override
        public void onComplete(Object o) {
            Logger.e("QQ登录回调");
            ResultCallback<UserInfo> callback = getLoginCallback(loginType);
            // The QQ result's string form is parsed as a JSON map, then facility and AppID are
            // added, and the map is posted as the request body.
            LinkedHashMap<String, Object> serializedData = JSON.parseObject(o.toString(), new MapTypeReference());
            serializedData.put("facility", HttpClient.getFacility());
            serializedData.put("AppID", "YOUR_QQ_APP_ID");
            HttpClient.post("/user/qq/login", serializedData, callback);
        }

        @Override
        public void onError(UiError uiError) {
            onErrorAsync("QQ登录，onError");
        }

    }

}
