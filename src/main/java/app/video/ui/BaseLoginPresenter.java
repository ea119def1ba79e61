/*
 * Supplies shared login-screen logic for presenters whose view is a LoginView. It asks the server
 * whether a mobile number exists, sends an SMS captcha and drives a 60-second resend countdown on
 * the view, and builds the callback that stores a successful login. The countdown timer is created
 * lazily in the captcha callback's start hook, started on success, finished early on error and
 * cancelled in onDestroy. The login callback is cached in a field and reused, with only its tag
 * replaced on later calls. After storing tokens and flags it calls the overridable onLoginSuccess
 * hook, then posts a login event on the bus.
 */
package app.video.ui;

import android.Manifest;
import android.os.CountDownTimer;
import android.text.TextUtils;

import app.home.model.UserInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import java.util.LinkedHashMap;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.mvp.IView;
import org.lorsanex.footstone.presenter.PermissionsPresenter;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.SharedUtils;

import common.support.AppHelper;

public abstract class BaseLoginPresenter<T extends LoginView> extends PermissionsPresenter<T> {

    /**
     * Shared across sendCaptcha calls: it is null until the first request starts, then it is
     * created once and reused for every later resend.
     */
    public CountDownTimer countDownTimer;
    /**
     * Cached by getLoginCallback so repeated login attempts share one callback instance.
     */
    public ResultCallback<UserInfo> loginCallback;

    /**
     * Returns the presenter's current view, which may be null; the timer's tick handler tests it
     * before touching the view.
     */
    public static IView getActiveView(BaseLoginPresenter presenter) {
        return presenter.mView;
    }

    /**
     * Gives the same result as getActiveView; the timer's onFinish uses this one.
     */
    public static IView getCurrentView(BaseLoginPresenter presenter) {
        return presenter.mView;
    }

    /**
     * Posts the number to the existence endpoint and reports through showResult. On success the
     * flag itself is the result and picks one of two messages, so true means already registered;
     * on error the result is false with the server message.
     */
    public void checkMobileRegistered(String mobile) {
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>(null) {
            @Override
            public void onSuccess(Boolean m) {
                // The view may have detached before the response arrives, so each view call is
                // null-guarded.
                if (mView != null) {
                    mView.showResult(m, m ? "该手机号已注册,请直接登录" : "该手机号还未注册,请先注册");
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                if (mView != null) {
                    mView.showResult(false, message);
                }
            }
        };
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        HttpClient.post("/user/sso/exists", params, callback);
    }

    /**
     * Posts the number to the SMS captcha endpoint. Button state always goes through
     * showError(text, enabled): disabled with a sending text at request start, disabled with a
     * countdown label on each tick, and enabled with null text when the countdown ends.
     */
    public void sendCaptcha(String mobile) {

        ResultCallback<String> callback = new ResultCallback<String>(null) {

            @Override
            public void onRequestStart() {
                // The timer is built only once, so later resends restart the same instance, which
                // runs 60 seconds with 1-second ticks.
                if (countDownTimer == null) {
                    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long sec = millisUntilFinished / 1000;
                            // Seconds under 10 get a leading zero: 9000 ms left gives sec 9 and a
                            // label ending in (09), while 15000 ms gives (15).
                            String btnText = sec < 10 ? "重发验证码(0" + sec + ")" : "重发验证码(" + sec + ")";
                            if (getActiveView(BaseLoginPresenter.this) != null) {
                                mView.showError(btnText, false);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (getCurrentView(BaseLoginPresenter.this) != null) {
                                mView.showError(null, true);
                            }
                        }
                    };
                }
                // This call has no null check, so the view must be attached when the request
                // starts.
                mView.showError("正在发送中", false);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                // Calling onFinish directly re-enables the send button at once without running the
                // countdown.
                countDownTimer.onFinish();
            }

            @Override
            public void onSuccess(String m) {
                // The countdown starts only after the server accepts the send, so a failed send
                // does not lock the button for 60 seconds.
                countDownTimer.start();
            }
        };
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        HttpClient.post("/captcha/sms/send", params, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is still null if no captcha was ever requested; cancelling stops pending ticks
        // from reaching the view after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPermissionsFailure(String message) {
        super.onPermissionsFailure(message);
    }

    @Override
    public void onStart() {
        // Phone-state permission is requested on every start; the success hook below ignores the
        // result.
        questPermissions(new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    @Override
    public void onPermissionsSuccess(String[] permissions) {

    }

    /**
     * Returns the one cached callback. A new login_way_tag only overwrites its tag, so onSuccess
     * stores the login way of the latest caller.
     */
    public ResultCallback<UserInfo> getLoginCallback(int login_way_tag) {
        if (loginCallback == null) {
            loginCallback = new ResultCallback<UserInfo>(login_way_tag) {
                @Override
                public void onSuccess(UserInfo m) {
                    // The tag is read back as a string and parsed, so it must hold an
                    // integer-valued object.
                    SharedUtils.put("UserLoginWay", Integer.valueOf(tag.toString()));
                    SharedUtils.put("UserOpenId", String.valueOf(m.uid));
                    // Stores an absolute expiry time: with expires_in 7200 the value is the
                    // current time plus 7,200,000 ms.
                    long millis = System.currentTimeMillis() + (1000L * m.expires_in);
                    SharedUtils.put("UserTokenExpiresTime", millis);
                    SharedUtils.put("UserRefreshToken", m.refresh_token);
                    SharedUtils.put("UserAccessToken", m.access_token);
                    SharedUtils.put("UserAuthToken", m.token);
                    SharedUtils.put("UserAuthTokenSig", m.token_sig);

                    //手机号码是否经过验证
                    if (!TextUtils.isEmpty(m.mobile) && AppHelper.isMobileNumber(m.mobile)) {
                        SharedUtils.put("UserAccount", m.mobile);
                        m.mobile_verify = 1;
                    }
                    // mobile_verify is forced to 1 just above when the returned number passes the
                    // mobile check; otherwise the server's value decides the stored flag.
                    SharedUtils.put("UserMobileVerify", m.mobile_verify == 1);
                    // Empties the values cached under these request paths so nothing from a
                    // previous account remains.
                    SharedUtils.put("/user/index/total", "");
                    SharedUtils.put("/user/index/usersetting", "");
                    //清空认证
                    if (m.user_type == 2) { //企业
                        // Enterprise users (type 2) get their company stored under the
                        // certification key; every other type has it emptied.
                        SharedUtils.put("/user/certification/certificationinfo", m.company);
                    } else
                        SharedUtils.put("/user/certification/certificationinfo", "");
                    // The user record is saved to the local database before the login flag is set.
                    DbManager.getInstance().save(m);
                    PushServiceFactory.getCloudPushService().
                            checkPushChannelStatus(new PushBindCallback(this));
                    // UserIsLogin is written before onLoginSuccess and the bus event, so code
                    // reacting to either already sees the user as logged in.
                    SharedUtils.put("UserIsLogin", true);
                    onLoginSuccess(m);
                    RxBus.get().post("UserIsLogin", "true");
                }

                @Override
                public void onRequestStart() {
                    // Start, error and finish are forwarded to the presenter's own async hooks
                    // instead of being handled here.
                    onStartAsync();
                }

                @Override
                public void onError(String message) {
                    super.onError(message);
                    onErrorAsync(message);
                }

                @Override
                public void onFinish() {
                    onFinishAsync();
                }
            };
        } else {
            loginCallback.tag = login_way_tag;
        }
        return loginCallback;
    }

    /**
     * Runs after all login data is stored; it is empty here so subclasses can override it to
     * continue the flow.
     */
    public void onLoginSuccess(UserInfo userInfo) {

    }
}
