/*
 * Runs a password-reset form for a mobile account with four inputs: a phone number, a four-digit
 * code, a new password and its confirmation. Every unmet condition sits in the hints map under its
 * own integer key. Each field's text watcher adds or removes its keys and then calls
 * refreshConfirmState, which enables the confirm button only when the map is empty. A well-formed
 * number goes to the presenter's checkMobile, and the reply arrives in showResult, which uses
 * showError to enable or disable the code label. Confirm posts the number, code and password to
 * the reset-password endpoint, with a SettingCallback built around the presenter.
 */
package cn.cyrodor.minivideo.view;

import common.support.AppHelper;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.video.ui.ForgetPwdView;
import app.video.ui.SettingCallback;
import app.video.ui.ForgetPwdPresenter;
import app.net.KeyboardAdjuster;
import app.net.HttpClient;

import org.lorsanex.footstone.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ValidUtils;

/**
 * Implements ForgetPwdView so the presenter can call back into showResult and showError; the bound
 * fields are filled by ForgetPwdActivity_ViewBinding.
 */
public class ForgetPwdActivity extends ActionBarActivity<ForgetPwdPresenter> implements ForgetPwdView {

    @BindView(R.id.et_username)
    public EditText etUsername;
    @BindView(R.id.et_verification_code)
    public EditText etVerificationCode;
    @BindView(R.id.tv_verification_code)
    public TextView tvVerificationCode;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_password_confirm)
    public EditText etPasswordConfirm;
    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;
    @BindView(R.id.tv_sing_hint)
    public TextView tvSingHint;

    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    public TextView titlebarTitle;

    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;

    /**
     * Pending validation messages, keyed by condition: 1 empty number, 2 malformed number, 3 check
     * in progress, 4 failed check, 5/6/12 password empty, wrong length or rejected by isPassword,
     * 7/8 code empty or malformed, 9/10/13 the same three for the confirmation, 11 mismatch, 14 no
     * network. Insertion order decides which message is shown. Re-putting an existing key keeps
     * its old position.
     */
    public LinkedHashMap<Integer, String> hints = new LinkedHashMap();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initPresenter() {
        mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Saved state is used only when it holds "p0". Otherwise the intent extras are used, or an
        // empty Bundle when there are none, so bundle is never null below.
        Bundle bundle = savedInstanceState;
        if (savedInstanceState == null || !savedInstanceState.containsKey("p0")) {
            if (getIntent().getExtras() == null){
                bundle = new Bundle();
            }else {
                bundle = getIntent().getExtras();
            }
        }
        // A null account (no "p1" key) takes the editable-field branch further down.
        final String account = bundle.getString("p1", null);

        new KeyboardAdjuster(this);
        // From API 21 on, top padding equal to the status bar height keeps the content below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setPadding(0,ScreenUtils.getStatusBarHeight(),0,0);
        }

        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // Falls back to a fixed default title when "p0" is absent.
        titlebarTitle.setText(bundle.getString("p0", "忘记密码"));

        etPassword.setHint("请设置6-16位字母和数字组合的密码");
        etPasswordConfirm.setHint("请再次输入您的新密码");
        // Seeds the empty-field conditions so the form starts incomplete; each watcher removes its
        // key once text is entered. Insertion order is 9, 5, 7, then 1 if the number is editable.
        hints.put(9, "请再次输入您的登录密码");
        hints.put(5, "请输入您的登录密码");
        hints.put(7, "请输入您的验证码");


        // Without a valid passed-in number, the field stays editable, key 1 is seeded and the code
        // label starts disabled. With one, the field is filled and locked and the code label
        // starts enabled.
        if (TextUtils.isEmpty(account) || !AppHelper.isMobileNumber(account)){
            hints.put(1, "请输入您的手机号码");
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit disables the code label again until showResult reports a successful
                    // check for the new number.
                    showError(null, false);
                    if (s == null){
                        return;
                    }
                    String str = s.toString();
                    if (TextUtils.isEmpty(str)){
                        hints.put(1, "请输入您的手机号码");
                    }else {
                        hints.remove(1);
                        // Only an 11-character number accepted by isMobileNumber is checked; a
                        // 10-character entry puts key 2 instead.
                        if (str.length() == 11 && AppHelper.isMobileNumber(str)){
                            hints.remove(2);
                            // Offline, no check starts and key 14 blocks the button. Otherwise key
                            // 3 stays until showResult removes it.
                            if (!NetUtils.isConnected()){
                                hints.put(14, "网络异常,请检查网络");
                            }else {
                                hints.remove(14);
                                //验证手机号码
                                hints.put(3, "正在验证您的手机号码");
                                mPresenter.checkMobile(str);
                            }
                        }else {
                            hints.put(2, "请填写正确的手机号码");
                        }
                    }
                    refreshConfirmState();
                }
            };
            etUsername.addTextChangedListener(textWatcher);
            showError(null, false);
        }else {
            etUsername.setText(account);
            etUsername.setEnabled(false);
            etUsername.setFocusable(false);
            showError(null, true);
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null){
                    return;
                }
                String str = s.toString();
                if (TextUtils.isEmpty(str)){
                    hints.put(5, "请输入您的登录密码");
                }else {
                    hints.remove(5);
                    // Length is tested before isPassword, so a 5-character entry gets key 6 and
                    // never reaches key 12.
                    if (str.length() < 6 || str.length() > 16){
                        hints.put(6, "登录密码为6-16位的数字和字母组合");
                    }else {
                        hints.remove(6);
                        if (!AppHelper.isPassword(str)){
                            hints.put(12, "登录密码为6-16位的数字和字母组合");
                        }else {
                            hints.remove(12);
                            //验证两次密码是否一致
                            if (!hints.containsKey(9) && !hints.containsKey(10)){
                                if (str.equals(etPasswordConfirm.getText().toString())){
                                    hints.remove(11);
                                }else {
                                    hints.put(11, "两次输入登录密码不一致");
                                }
                            }
                        }
                    }
                }
                refreshConfirmState();
            }
        };
        etPassword.addTextChangedListener(textWatcher);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null){
                    return;
                }
                String str = s.toString();
                if (TextUtils.isEmpty(str)){
                    hints.put(7, "请输入您的验证码");
                }else {
                    hints.remove(7);
                    // Exactly four characters passing ValidUtils.checkNumber clear key 8; "12a4"
                    // or "123" keeps it.
                    if (str.length() != 4 || !ValidUtils.checkNumber(str)){
                        hints.put(8, "请输入您收到的手机验证码");
                    }else {
                        hints.remove(8);
                    }
                }
                refreshConfirmState();
            }
        };
        etVerificationCode.addTextChangedListener(textWatcher);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null){
                    return;
                }
                String str = s.toString();
                if (TextUtils.isEmpty(str)){
                    hints.put(9, "请再次输入您的登录密码");
                }else {
                    hints.remove(9);
                    if (str.length() < 6 || str.length() > 16){
                        hints.put(10, "登录密码为6-16位的数字和字母组合");
                    }else {
                        hints.remove(10);
                        if (!AppHelper.isPassword(str)){
                            hints.put(13, "登录密码为6-16位的数字和字母组合");
                        }else {
                            hints.remove(13);
                            //验证两次密码是否一致
                            if (!hints.containsKey(5) && !hints.containsKey(6)){
                                if (etPassword.getText().toString().equals(str)){
                                    hints.remove(11);
                                }else {
                                    hints.put(11, "两次输入登录密码不一致");
                                }
                            }
                        }
                    }
                }
                refreshConfirmState();
            }
        };
        etPasswordConfirm.addTextChangedListener(textWatcher);
        // The button starts disabled, and nothing enables it until a watcher calls
        // refreshConfirmState after an edit.
        btnConfirm.setClickable(false);
        btnConfirm.setBackgroundResource(R.drawable.button_fill_theme100_off);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the presenter after the base handling.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * With no pending condition, enables and restyles the button and hides the hint. Otherwise it
     * disables the button and shows one message. The loop overwrites the text on each entry, so
     * the last wins: with keys {9,5,7,2}, the key 2 message shows.
     */
    public void refreshConfirmState(){
        if (hints.isEmpty()){
            btnConfirm.setClickable(true);
            btnConfirm.setBackgroundResource(R.drawable.button_fill_theme100);
            tvSingHint.setVisibility(View.GONE);
        }else {
            btnConfirm.setClickable(false);
            btnConfirm.setBackgroundResource(R.drawable.button_fill_theme100_off);
            for (Map.Entry<Integer, String> entry : hints.entrySet()) {
                tvSingHint.setText(entry.getValue());
            }
            tvSingHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showResult(boolean isSuccess, String message) {
        // The reply ends the in-progress state (key 3) whatever its outcome.
        hints.remove(3);
        // Connectivity is read when the reply arrives. If offline, key 14 is set and any key 4
        // from an earlier failure stays.
        if (NetUtils.isConnected()){
            hints.remove(14);
            if (isSuccess){
                hints.remove(4);
                showError(null, true);
            }else {
                // A failed check stores the presenter's message under key 4 and keeps the code
                // label disabled until the number is edited again.
                hints.put(4, message);
                showError(null, false);
            }
        }else {
            hints.put(14, "网络异常,请检查网络");
        }
        refreshConfirmState();
    }

    @Override
    public void showError(String times, boolean isClickable) {
        // Null or empty text shows the get_validate_code string; any other text is shown as given.
        // The flag sets clickability and colour: theme colour when clickable, light gray when not.
        if (TextUtils.isEmpty(times)){
            tvVerificationCode.setText(R.string.get_validate_code);
        }else {
            tvVerificationCode.setText(times);
        }
        tvVerificationCode.setClickable(isClickable);
        tvVerificationCode.setTextColor(ContextCompat.getColor(mActivity, isClickable ? org.lorsanex.footstone.R.color.colorTheme : org.lorsanex.footstone.R.color.colorLightGray));
    }

    @OnClick({R.id.tv_verification_code, R.id.btn_confirm})
    public void clickCode(View v) {
        // Returns early when isCanClick rejects the view.
        if (!isCanClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_verification_code:
                // Sends the trimmed number to the presenter to request a code.
                mPresenter.getVerificationCode(etUsername.getText().toString().trim());
                break;
            case R.id.btn_confirm: {
                String account = etUsername.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                String captcha = etVerificationCode.getText().toString().trim();
                // Account and code are written to SharedUtils under "UserAccount" and
                // "UserCaptcha" and read back from there for the request, so those entries outlive
                // this screen. The password goes in directly; the parameter order is mobile,
                // captcha, password.
                SharedUtils.put("UserAccount", account);
                SharedUtils.put("UserCaptcha", captcha);
                SettingCallback callback = new SettingCallback(mPresenter);
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("mobile", SharedUtils.getString("UserAccount"));
                params.put("captcha", SharedUtils.getString("UserCaptcha"));
                params.put("password", password);
                // The SettingCallback wrapping the presenter receives this request's response.
                HttpClient.request("/user/sso/resetpassword", params, callback);
                break;
            }
        }
    }
}
