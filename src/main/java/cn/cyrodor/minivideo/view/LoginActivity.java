/*
 * Drives a phone-number login screen with two modes, password or SMS verification code, plus
 * third-party sign-in through the QQ, WeChat and Weibo SDKs. Each input's TextWatcher writes or
 * removes keyed messages in errorMessages and then calls updateLoginButton, so the submit button
 * is enabled exactly when that map is empty. A valid phone number also starts a registration check
 * on the presenter, whose answer returns through showResult and showError. Switching modes saves
 * the typed account per mode and revalidates only the active mode's second field. Submission posts
 * directly through HttpClient, while QQ and Weibo results come back through onActivityResult and
 * login success arrives on the RxBus.
 */
package cn.cyrodor.minivideo.view;

import common.support.AppHelper;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import org.lorsanex.footstone.R;

import app.home.model.UserInfo;
import app.video.ui.FollowContract;
import app.video.ui.LoginPresenter;
import app.net.KeyboardAdjuster;
import app.net.HttpClient;
import app.net.ResultCallback;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ValidUtils;

import support.data.map.util.MapHelper;

/**
 * The presenter receives this activity in initPresenter and reports back through the
 * FollowContract callbacks showResult and showError; it also carries the shared loginType and
 * ssoHandler state that onClick and onActivityResult read.
 */
public class LoginActivity extends ActionBarActivity<LoginPresenter> implements FollowContract {

    //错误提示信息的键
    private static final int ERROR_USERNAME_EMPTY = 1;
    /**
     * The key values only identify entries; which message the hint shows depends on insertion
     * order in errorMessages, not on these numbers.
     */
    private static final int ERROR_USERNAME_ERROR = 2;
    private static final int ERROR_REGISTERED = 3;
    private static final int ERROR_ACCOUNT_NULL = 4;
    private static final int ERROR_PASSWORD_EMPTY = 5;
    private static final int ERROR_PASSWORD_ERROR = 6;
    private static final int ERROR_NETWORK = 7;
    private static final int ERROR_CODE_ERROR = 8;
    private static final int ERROR_CODE_EMPTY = 11;

    /**
     * Both bounds are inclusive: a 6- or 16-character password passes, while 5 or 17 characters
     * put ERROR_PASSWORD_ERROR.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 16;

    /**
     * True shows the password field and submits to the password endpoint; false shows the code row
     * and submits to the SMS endpoint.
     */
    public boolean isPasswordMode = true;//"密码登录"方式、"验证码登录"方式切换
    /**
     * Each key holds one pending reason the form cannot be submitted; an empty map is the only
     * state in which updateLoginButton makes the button clickable.
     */
    public LinkedHashMap<Integer, String> errorMessages = new LinkedHashMap<>();
    /**
     * One remembered account per mode, so switching tabs restores whatever was typed last in that
     * mode instead of carrying one number across.
     */
    public String passwordModeAccount = "", captchaModeAccount = "";

    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    public TextView titlebarTitle;

    @BindView(R.id.rl_login_content)
    public RelativeLayout rlLoginContent;
    @BindView(R.id.llVerificationCode)
    public LinearLayout llVerificationCode;
    @BindView(R.id.et_username)
    public EditText etUsername;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_verification_code)
    public EditText etVerificationCode;
    @BindView(R.id.tv_verification_code)
    public TextView tvVerificationCode;
    @BindView(R.id.btn_common)
    public TextView btnCommon;
    @BindView(R.id.tv_sing_hint)
    public TextView tvSingHint;

    @BindView(R.id.tvPasswordLogin)
    public TextView tvPasswordLogin;
    @BindView(R.id.viewPasswordLogin)
    public View viewPasswordLogin;
    @BindView(R.id.tvVerificationCodeLogin)
    public TextView tvVerificationCodeLogin;
    @BindView(R.id.viewVerificationCodeLogin)
    public View viewVerificationCodeLogin;

    @BindView(R.id.iv_qq_tips)
    public TextView ivQqTips;
    @BindView(R.id.iv_weixin_tips)
    public TextView ivWeixinTips;
    @BindView(R.id.iv_weibo_tips)
    public TextView ivWeiboTips;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public void initPresenter() {
        mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Bundle bundle;
        // A restored instance state takes precedence over the launch intent's extras; with
        // neither, an empty Bundle keeps the later getString call from needing a null check.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }

        new KeyboardAdjuster(this);//软键盘调整

        // From Lollipop on, the content is padded by the status bar height so the title bar is not
        // drawn under it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }

        //登录内容区高度 = 屏幕高度 - 标题栏高度 - 状态栏高度 - 底部留白
        int height = ScreenUtils.getScreenHeight();
        // For example, a 1920px screen with a 168px action bar, a 72px status bar and dp_30
        // resolving to 90px gives 1920 - 168 - 72 - 90 = 1590px for the login area.
        int topHeight = height - ScreenUtils.getActionBarHeight() - ScreenUtils.getStatusBarHeight();
        int footHeight = (int) getResources().getDimension(R.dimen.dp_30);
        topHeight = (int) (topHeight - footHeight);
        ViewGroup.LayoutParams topLayoutParams = rlLoginContent.getLayoutParams();
        topLayoutParams.height = topHeight;
        rlLoginContent.setLayoutParams(topLayoutParams);

        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        titlebarTitle.setText(R.string.login);

        // An account passed in under "p0" overrides the remembered account and forces password
        // mode below.
        String presetAccount = bundle.getString("p0", "");

        //登录账号输入框
        TextWatcher watcherUsername = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In code mode, any edit to the number greys out and disables the get-code button
                // until showResult confirms the new number through showError("", true).
                if (isPasswordMode == false) {
                    showError("", false);
                }
                if (s == null) {
                    return;
                }
                String username = s.toString();
                if (TextUtils.isEmpty(username)) {
                    errorMessages.put(ERROR_USERNAME_EMPTY, "\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a\u53f7\u7801");
                } else {
                    errorMessages.remove(ERROR_USERNAME_EMPTY);
                    // A number must be exactly 11 characters and pass AppHelper.isMobileNumber;
                    // "1380000000" (10 digits) fails the length test before the helper is called.
                    if (username.length() != 11 || AppHelper.isMobileNumber(username) == false) {
                        errorMessages.put(ERROR_USERNAME_ERROR, "\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
                    } else {
                        errorMessages.remove(ERROR_USERNAME_ERROR);
                        // The registration check runs only when online; offline, ERROR_NETWORK is
                        // added and stays until a later edit finds a connection or showResult
                        // clears it.
                        if (NetUtils.isConnected()) {
                            errorMessages.remove(ERROR_NETWORK);
                            // This placeholder entry keeps the button disabled while the
                            // registration check is in flight; showResult always removes it when
                            // the answer arrives.
                            errorMessages.put(ERROR_REGISTERED, "\u6b63\u5728\u9a8c\u8bc1\u60a8\u7684\u624b\u673a\u53f7\u7801");
                            mPresenter.checkMobileRegistered(username);
                        } else {
                            errorMessages.put(ERROR_NETWORK, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u7f51\u7edc");
                        }
                    }
                }
                // Runs even on failure paths so the hint and button always reflect the map after
                // each edit.
                updateLoginButton();
            }
        };
        etUsername.addTextChangedListener(watcherUsername);

        //登录密码输入框
        TextWatcher watcherPassword = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String password = s.toString();
                if (TextUtils.isEmpty(password)) {
                    errorMessages.put(ERROR_PASSWORD_EMPTY, "\u8bf7\u8f93\u5165\u60a8\u7684\u767b\u5f55\u5bc6\u7801");
                } else {
                    errorMessages.remove(ERROR_PASSWORD_EMPTY);
                    // Only the length is checked here; the characters themselves are not tested.
                    if (password.length() < MIN_PASSWORD_LENGTH || password.length() > MAX_PASSWORD_LENGTH) {
                        errorMessages.put(ERROR_PASSWORD_ERROR, "\u767b\u5f55\u5bc6\u7801\u4e3a6-16\u4f4d\u7684\u6570\u5b57\u548c\u5b57\u6bcd\u7ec4\u5408");
                    } else {
                        errorMessages.remove(ERROR_PASSWORD_ERROR);
                    }
                }
                updateLoginButton();
            }
        };
        etPassword.addTextChangedListener(watcherPassword);

        //登录验证码输入框
        TextWatcher watcherCaptcha = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String captcha = s.toString();
                if (TextUtils.isEmpty(captcha)) {
                    errorMessages.put(ERROR_CODE_EMPTY, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                } else {
                    errorMessages.remove(ERROR_CODE_EMPTY);
                    // A code must be exactly four characters and pass ValidUtils.checkNumber, so
                    // "1234" clears the error while "123" or "12a4" set it.
                    if (captcha.length() != 4 || ValidUtils.checkNumber(captcha) == false) {
                        errorMessages.put(ERROR_CODE_ERROR, "\u8bf7\u8f93\u5165\u60a8\u6536\u5230\u7684\u624b\u673a\u9a8c\u8bc1\u7801");
                    } else {
                        errorMessages.remove(ERROR_CODE_ERROR);
                    }
                }
                updateLoginButton();
            }
        };
        etVerificationCode.addTextChangedListener(watcherCaptcha);

        //初始化登录错误提示信息
        errorMessages.put(ERROR_PASSWORD_EMPTY, "\u8bf7\u8f93\u5165\u60a8\u7684\u767b\u5f55\u5bc6\u7801");
        // These seed entries make an untouched form start disabled; they are added after the
        // watchers are attached and before the mode setup below, so setText calls there can remove
        // them again.
        errorMessages.put(ERROR_USERNAME_EMPTY, "\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a\u53f7\u7801");
        // Sets the disabled look directly because updateLoginButton has not run yet.
        btnCommon.setClickable(false);
        btnCommon.setBackgroundResource(R.drawable.shape_btn_disabled);
        //未传入账号时通过本地存储读入最近使用的账号与其登录方式
        if (TextUtils.isEmpty(presetAccount)) {
            // The stored way uses the same numbers onClick assigns to mPresenter.loginType: 1
            // password, 2 QQ, 3 WeChat, 4 Weibo, 5 code.
            int index = SharedUtils.getInt("UserLoginWay", 0);
            ivQqTips.setVisibility(View.INVISIBLE);
            ivWeixinTips.setVisibility(View.INVISIBLE);
            ivWeiboTips.setVisibility(View.INVISIBLE);
            String account = SharedUtils.getString("UserAccount", "");
            // For 0 (nothing stored) or 2 to 4, neither show method runs, so isPasswordMode stays
            // true and the layout keeps its default views; the third-party cases only reveal that
            // provider's tip.
            switch (index) {
                case 1:
                    isPasswordMode = true;
                    passwordModeAccount = account;
                    showPasswordLogin();
                    break;
                case 2:
                    ivQqTips.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ivWeixinTips.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    ivWeiboTips.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    isPasswordMode = false;
                    captchaModeAccount = account;
                    showVerificationLogin();
                    break;
            }
        } else {
            // A preset account always uses password mode regardless of the remembered way.
            isPasswordMode = true;
            passwordModeAccount = presetAccount;
            showPasswordLogin();
        }
    }


    //登录按钮
    public void updateLoginButton() {
        // Called after every validation change; the hint text and button state are recomputed from
        // the whole map each time.
        if (errorMessages.isEmpty()) {
            btnCommon.setClickable(true);
            btnCommon.setBackgroundResource(R.drawable.shape_btn_enabled);
            tvSingHint.setVisibility(View.INVISIBLE);
        } else {
            btnCommon.setClickable(false);
            btnCommon.setBackgroundResource(R.drawable.shape_btn_disabled);
            // The loop overwrites the hint on each entry, so the message shown is the last entry
            // in insertion order, for example the username message when it was put after the
            // password one.
            Iterator<Map.Entry<Integer, String>> iterator = errorMessages.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                tvSingHint.setText(entry.getValue());
            }
            tvSingHint.setVisibility(View.VISIBLE);
        }
    }

    //"密码登录"方式
    public final void showPasswordLogin() {
        // Code errors are dropped first so that a hidden code field cannot keep the button
        // disabled in password mode.
        errorMessages.remove(ERROR_CODE_ERROR);
        errorMessages.remove(ERROR_CODE_EMPTY);
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            errorMessages.put(ERROR_PASSWORD_EMPTY, "\u8bf7\u8f93\u5165\u60a8\u7684\u767b\u5f55\u5bc6\u7801");
        } else {
            errorMessages.remove(ERROR_PASSWORD_EMPTY);
            if (password.length() < MIN_PASSWORD_LENGTH || password.length() > MAX_PASSWORD_LENGTH) {
                errorMessages.put(ERROR_PASSWORD_ERROR, "\u767b\u5f55\u5bc6\u7801\u4e3a6-16\u4f4d\u7684\u6570\u5b57\u548c\u5b57\u6bcd\u7ec4\u5408");
            } else {
                errorMessages.remove(ERROR_PASSWORD_ERROR);
            }
        }

        etUsername.setFocusable(true);
        etUsername.requestFocus();
        // setText fires the username watcher, which revalidates the number and may start the
        // registration check, so the restored account is checked like a typed one.
        etUsername.setText(passwordModeAccount);
        if (TextUtils.isEmpty(passwordModeAccount)) {
            // Removing and re-putting moves the key to the end of the LinkedHashMap, so
            // updateLoginButton shows this message rather than an older entry.
            errorMessages.remove(ERROR_USERNAME_EMPTY);
            errorMessages.put(ERROR_USERNAME_EMPTY, "\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a\u53f7\u7801");
            updateLoginButton();
        } else {
            etUsername.setSelection(passwordModeAccount.length());
        }
        etPassword.setVisibility(View.VISIBLE);
        llVerificationCode.setVisibility(View.GONE);
        viewPasswordLogin.setVisibility(View.VISIBLE);
        tvPasswordLogin.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
        viewVerificationCodeLogin.setVisibility(View.INVISIBLE);
        tvVerificationCodeLogin.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLightGray));
    }

    //"验证码登录"方式
    public final void showVerificationLogin() {
        // Mirrors showPasswordLogin: password errors are cleared because the password field is
        // hidden in this mode.
        errorMessages.remove(ERROR_PASSWORD_EMPTY);
        errorMessages.remove(ERROR_PASSWORD_ERROR);
        String verificationCode = etVerificationCode.getText().toString();
        if (TextUtils.isEmpty(verificationCode)) {
            errorMessages.put(ERROR_CODE_EMPTY, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
        } else {
            errorMessages.remove(ERROR_CODE_EMPTY);
            if (verificationCode.length() != 4 || ValidUtils.checkNumber(verificationCode) == false) {
                errorMessages.put(ERROR_CODE_ERROR, "\u8bf7\u8f93\u5165\u60a8\u6536\u5230\u7684\u624b\u673a\u9a8c\u8bc1\u7801");
            } else {
                errorMessages.remove(ERROR_CODE_ERROR);
            }
        }

        etUsername.setFocusable(true);
        etUsername.requestFocus();
        // In code mode the watcher first calls showError("", false), so the get-code button stays
        // disabled until the number is confirmed.
        etUsername.setText(captchaModeAccount);
        if (TextUtils.isEmpty(captchaModeAccount)) {
            errorMessages.remove(ERROR_USERNAME_EMPTY);
            errorMessages.put(ERROR_USERNAME_EMPTY, "\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a\u53f7\u7801");
            updateLoginButton();
        } else {
            etUsername.setSelection(captchaModeAccount.length());
        }
        etPassword.setVisibility(View.GONE);
        llVerificationCode.setVisibility(View.VISIBLE);
        viewPasswordLogin.setVisibility(View.INVISIBLE);
        tvPasswordLogin.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLightGray));
        viewVerificationCodeLogin.setVisibility(View.VISIBLE);
        tvVerificationCodeLogin.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
    }

    //账号是否注册错误回调
    @Override
    public void showResult(boolean isResult, String loginType) {
        // The in-flight entry is cleared first whatever the outcome, so a finished check never
        // leaves the button blocked by it.
        errorMessages.remove(ERROR_REGISTERED);
        if (NetUtils.isConnected()) {
            errorMessages.remove(ERROR_NETWORK);
            if (isResult) {
                errorMessages.remove(ERROR_ACCOUNT_NULL);
                showError("", true);
            } else {
                // The presenter's second argument is stored as the message shown in the hint, and
                // the get-code button stays disabled.
                errorMessages.put(ERROR_ACCOUNT_NULL, loginType);
                showError("", false);
            }
        } else {
            errorMessages.put(ERROR_NETWORK, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u7f51\u7edc");
        }
        updateLoginButton();
    }

    //更新验证码按钮
    @Override
    public void showError(String errorCode, boolean isProgress) {
        // An empty errorCode restores the default get-code label; any other text, such as a
        // countdown passed in by the presenter, replaces it.
        if (TextUtils.isEmpty(errorCode)) {
            tvVerificationCode.setText(R.string.get_verification_code);
        } else {
            tvVerificationCode.setText(errorCode);
        }
        // isProgress sets both clickability and colour, so the button looks enabled exactly when
        // it can be tapped.
        tvVerificationCode.setClickable(isProgress);
        tvVerificationCode.setTextColor(isProgress ? ContextCompat.getColor(mActivity, R.color.colorTheme) : ContextCompat.getColor(mActivity, R.color.colorLightGray));
    }

    @Override
    @OnClick({R.id.tv_register, R.id.tv_forget_password, R.id.iv_qq, R.id.iv_weixin, R.id.iv_weibo, R.id.btn_common, R.id.rl_password_login, R.id.rl_verification_code_login, R.id.tv_verification_code})
    public void onClick(View view) {
        // Any tap that isCanClick rejects is dropped before the switch, including the submit and
        // mode-switch targets.
        if (!isCanClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_register:
                advance(RegisterActivity.class);
                break;
            case R.id.tv_forget_password:
                advance(ForgetPwdActivity.class, "\u5fd8\u8bb0\u5bc6\u7801");
                break;
            case R.id.iv_qq:
                // loginType is set before starting the SDK so onActivityResult can route the
                // returning result to the QQ listener.
                mPresenter.loginType = 2;
                Tencent.createInstance("YOUR_QQ_APP_ID", mPresenter.mActivity)
                        .login(mPresenter.mActivity, "all", mPresenter.new QqLoginListener());
                break;
            case R.id.iv_weixin:
                mPresenter.loginType = 3;
                // WeChat (type 3) has no case in onActivityResult; its authorization code is
                // consumed by rxLoginToWX.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(mPresenter.mContext, "YOUR_WECHAT_APP_ID", false);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_CYB";
                wxApi.sendReq(req);
                break;
            case R.id.iv_weibo:
                mPresenter.loginType = 4;
                // The SsoHandler is kept on the presenter because onActivityResult must pass the
                // Weibo result back to this same handler.
                AuthInfo authInfo = new AuthInfo(mPresenter.mActivity, "YOUR_WEIBO_APP_KEY",
                        "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                mPresenter.ssoHandler = new SsoHandler(mPresenter.mActivity, authInfo);
                mPresenter.ssoHandler.authorize(mPresenter.new WeiboLoginListener());
                break;
            case R.id.btn_common:
                // Reached only when the button is clickable, which updateLoginButton allows only
                // while errorMessages is empty.
                String userName = etUsername.getText().toString();
                if (isPasswordMode) {
                    String userPassword = etPassword.getText().toString();
                    mPresenter.loginType = 1;
                    // The account is written to SharedUtils before the request and read back from
                    // there as "mobile", so the stored and sent values are the same.
                    SharedUtils.put("UserAccount", userName);
                    ResultCallback<UserInfo> callback = mPresenter.getLoginCallback(mPresenter.loginType);
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("mobile", SharedUtils.getString("UserAccount"));
                    params.put("password", userPassword);
                    params.put("facility", HttpClient.getFacility());
                    HttpClient.request("/user/sso/login", params, callback);
                } else {
                    String userCaptcha = etVerificationCode.getText().toString();
                    // The code is saved under "UserCaptcha" and read back for the request, the
                    // same way the account is handled.
                    mPresenter.loginType = 5;
                    SharedUtils.put("UserAccount", userName);
                    SharedUtils.put("UserCaptcha", userCaptcha);
                    ResultCallback<UserInfo> callback = mPresenter.getLoginCallback(mPresenter.loginType);
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("mobile", SharedUtils.getString("UserAccount"));
                    params.put("captcha", SharedUtils.getString("UserCaptcha"));
                    params.put("facility", HttpClient.getFacility());
                    HttpClient.request("/user/sso/smslogin", params, callback);
                }
                break;
            case R.id.rl_password_login:
                // Tapping the already active tab does nothing; otherwise the current number is
                // saved to the mode being left before the other mode's account is restored.
                if (!isPasswordMode) {
                    isPasswordMode = true;
                    captchaModeAccount = etUsername.getText().toString();
                    showPasswordLogin();
                }
                break;
            case R.id.rl_verification_code_login:
                if (isPasswordMode) {
                    isPasswordMode = false;
                    passwordModeAccount = etUsername.getText().toString();
                    showVerificationLogin();
                }
                break;
            case R.id.tv_verification_code:
                // The current field text goes to the presenter as typed; this button is only
                // clickable after showResult has enabled it.
                String account = etUsername.getText().toString();
                mPresenter.sendCaptcha(account);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is routed by the last third-party login started; other loginType values only
        // reach the superclass.
        switch (mPresenter.loginType) {
            case 2:
                Tencent.onActivityResultData(requestCode, resultCode, data, mPresenter.new QqLoginListener());
                break;
            case 4:
                if (null != mPresenter.ssoHandler) {
                    mPresenter.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so the presenter can finish any request it started.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //监听-用户是否成功登陆
    @Subscribe(tags = {
            @Tag("UserIsLogin")
    }, thread = ThreadMode.MAIN_THREAD)
    public void rxIsLogin(String flag) {
        // Any post on "UserIsLogin" closes this screen; the flag value is ignored.
        exit();
    }

    //监听-获取微信授权后进行登陆
    @Subscribe(tags = {
            @Tag("/user/weixin/login")
    }, thread = ThreadMode.MAIN_THREAD)
    public void rxLoginToWX(String param) {
        // The callback is built from the current loginType, which is 3 when the WeChat button
        // started this flow, and the received string is sent as "code".
        ResultCallback<UserInfo> mCallback = mPresenter.getLoginCallback(mPresenter.loginType);
        LinkedHashMap stringMap = MapHelper.newMap("code", param);
        stringMap.put("facility", HttpClient.getFacility());
        stringMap.put("AppID", "YOUR_WECHAT_APP_ID");
        stringMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        stringMap.put("sign_up_source", "");
        HttpClient.request("/user/weixin/login", stringMap, mCallback);
    }
}
