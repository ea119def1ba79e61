/*
 * Registration screen that validates phone, password, captcha and, in enterprise mode, company
 * name as the user types, then posts the form to the signup endpoint. Each field's TextWatcher
 * adds or removes a keyed message in errorHints and then calls refreshSubmitState. The submit
 * button is enabled only when that map is empty; otherwise it shows one pending message. A valid
 * 11-digit phone triggers an asynchronous registration check in the presenter. Its answer comes
 * back through showResult, which settles the "checking" and "already registered" entries and
 * enables or disables the captcha button through showError. Tapping one of the two tabs flips
 * isPersonalMode and re-runs the mode-specific checks. A "UserIsLogin" bus event closes the
 * screen.
 */
package cn.cyrodor.minivideo.view;

import common.support.AppHelper;

import androidx.core.content.ContextCompat;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.video.ui.RegisterPresenter;
import app.video.ui.PlayListView;
import app.net.ResultCallback;
import app.net.HttpClient;
import app.net.KeyboardAdjuster;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.ApkUtils;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ValidUtils;

public class RegisterActivity extends ActionBarActivity<RegisterPresenter> implements PlayListView {

    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.titlebar_title)
    public TextView titlebarTitle;
    @BindView(R.id.et_username)
    public EditText etUsername;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.btn_common)
    public TextView btnCommon;
    @BindView(R.id.tv_sing_hint)
    public TextView tvSingHint;
    @BindView(R.id.et_verification_code)
    public EditText etVerificationCode;
    @BindView(R.id.tv_verification_code)
    public TextView tvVerificationCode;
    @BindView(R.id.tv_user_arge)
    public TextView tvUserArgeement;
    @BindView(R.id.et_enterprise_name)
    public EditText etEnterpriseName;
    @BindView(R.id.et_enterprise_code)
    public EditText etEnterpriseCode;
    @BindView(R.id.tv_register_people)
    public TextView tvRegisterPeople;
    @BindView(R.id.tv_register_enterprise)
    public TextView tvRegisterEnterprise;
    @BindView(R.id.view_register_people)
    public View viewRegisterPeople;
    @BindView(R.id.view_register_enterprise)
    public View viewRegisterEnterprise;

    /**
     * Selects the personal or enterprise tab. At submit time it becomes the request's type field:
     * 1 for personal, 2 for enterprise.
     */
    public boolean isPersonalMode = true;

    /**
     * Pending validation problems keyed by number. 1/2 phone empty or invalid, 3 registration
     * check in flight, 4 phone already registered, 5/6/9 password empty, wrong length or wrong
     * format, 7/8 captcha empty or malformed, 10 offline, 11 company name empty. Insertion order
     * decides which message is shown.
     */
    public LinkedHashMap<Integer, String> errorHints = new LinkedHashMap<>();// 错误提示语

    /**
     * Makes the submit button and hint match errorHints. An empty map enables the button and hides
     * the hint; any entry disables the button and shows a message.
     */
    public void refreshSubmitState() {
        if (errorHints.isEmpty()) {
            btnCommon.setClickable(true);
            btnCommon.setBackgroundResource(R.drawable.shape_bg_bt_selected);
            tvSingHint.setVisibility(View.INVISIBLE);
        } else {
            btnCommon.setClickable(false);
            btnCommon.setBackgroundResource(R.drawable.shape_bg_bt_disable);
            // The loop overwrites the text on every pass, so the hint ends up with the last entry
            // in insertion order. Re-putting an existing key keeps its old position. For example,
            // after initView inserts keys 5, 7, 1, the key 1 phone prompt is what shows.
            Iterator<Map.Entry<Integer, String>> entries = errorHints.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, String> entry = entries.next();
                tvSingHint.setText(entry.getValue());
            }
            tvSingHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showResult(boolean registered, String str) {
        errorHints.remove(3);
        if (!NetUtils.isConnected()) {
            errorHints.put(10, "网络异常,请检查网络");
        } else {
            errorHints.remove(10);
            if (!registered) {
                errorHints.remove(4);
                showError(null, true);
            } else {
                errorHints.put(4, "该手机号已注册,请直接登录");
                showError(null, false);
            }
        }
        refreshSubmitState();
    }

    @Override
    public void showError(String str, boolean clickable) {
        if (TextUtils.isEmpty(str)) {
            tvVerificationCode.setText(R.string.shape_hint_send_captcha);
        } else {
            tvVerificationCode.setText(str);
        }
        tvVerificationCode.setClickable(clickable);
        tvVerificationCode.setTextColor(ContextCompat.getColor(mActivity, clickable ? R.color.colorTheme : R.color.colorLightGray));
    }

    @Override
    public void initPresenter() {
        mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        new KeyboardAdjuster(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 添加沉浸式顶部状态栏
            contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }

        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        titlebarTitle.setText(R.string.register);

        TextWatcher usernameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the phone disables the captcha button first, so a captcha can only
                // be requested after showResult reports the new number as unregistered.
                showError(null, false);
                if (editable != null) {
                    String usename = editable.toString();
                    if (!TextUtils.isEmpty(usename)) {
                        errorHints.remove(1);
                        // An exact length of 11 plus AppHelper.isMobileNumber is required. A
                        // 10-digit entry stores entry 2 and starts no server check.
                        if (usename.length() == 11 && AppHelper.isMobileNumber(usename)) {//处理手机号码输入错误问题
                            errorHints.remove(2);
                            if (NetUtils.isConnected()) {
                                errorHints.remove(10);
                                // Entry 3 keeps submit disabled until showResult removes it.
                                errorHints.put(3, "正在验证您的手机号码");
                                mPresenter.checkMobileRegistered(usename);
                            } else {
                                errorHints.put(10, "网络异常,请检查网络");
                            }

                        } else {
                            errorHints.put(2, "请填写正确的手机号码");
                        }
                    } else {
                        errorHints.put(1, "请输入您的手机号码");
                    }
                    refreshSubmitState();
                }
            }
        };
        etUsername.addTextChangedListener(usernameWatcher);

        TextWatcher passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String password = editable.toString();
                    if (!TextUtils.isEmpty(password)) {
                        errorHints.remove(5);
                        // Length is checked before format. "abc12" (5 characters) sets entry 6 and
                        // leaves entry 9 as it was. "abcdef1" passes the length check and then
                        // depends on AppHelper.isPassword for entry 9.
                        if (password.length() >= 6 && password.length() <= 16) {// 密码限制长度为6到16位
                            errorHints.remove(6);
                            if (AppHelper.isPassword(password)) {
                                errorHints.remove(9);
                            } else {
                                errorHints.put(9, "登录密码为6-16位的数字和字母组合");
                            }
                        } else {
                            errorHints.put(6, "登录密码为6-16位的数字和字母组合");
                        }
                    } else {
                        errorHints.put(5, "请输入您的登录密码");
                    }
                    refreshSubmitState();
                }
            }
        };
        etPassword.addTextChangedListener(passwordWatcher);

        TextWatcher codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String code = editable.toString();
                    if (!TextUtils.isEmpty(code)) {
                        errorHints.remove(7);
                        // Exactly four digits are required. "12a4" has the right length but fails
                        // ValidUtils.checkNumber, so it stores entry 8.
                        if (code.length() == 4 && ValidUtils.checkNumber(code)) {
                            errorHints.remove(8);
                        } else {
                            errorHints.put(8, "请输入您收到的手机验证码");
                        }
                    } else {
                        errorHints.put(7, "请输入您的验证码");
                    }
                    refreshSubmitState();
                }
            }
        };
        etVerificationCode.addTextChangedListener(codeWatcher);

        TextWatcher enterpriseWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String enterpriseName = editable.toString();
                    if (!TextUtils.isEmpty(enterpriseName)) {
                        // The company name is only checked for non-emptiness. The licence code
                        // field has no watcher and never blocks submit.
                        errorHints.remove(11);
                    } else {
                        errorHints.put(11, "请输入企业名称");
                    }
                    refreshSubmitState();
                }
            }
        };
        etEnterpriseName.addTextChangedListener(enterpriseWatcher);


        // 初始化按钮状态
        errorHints.put(5, "请输入您的登录密码");
        // Seeded after the watchers are attached, because no text has changed yet and no watcher
        // has run.
        errorHints.put(7, "请输入您的验证码");
        errorHints.put(1, "请输入您的手机号码");
        // The button is disabled directly instead of through refreshSubmitState, so the hint stays
        // as the layout sets it until the first edit.
        btnCommon.setClickable(false);
        btnCommon.setBackgroundResource(R.drawable.shape_bg_bt_disable);
        // (为空)验证码发送按钮初始化不可点击状态
        showError(null, false);

        // Html.fromHtml is used only to underline the agreement link text.
        tvUserArgeement.setText(Html.fromHtml("<u>用户服务协议</u>"));
    }

    @OnClick({R.id.tv_verification_code, R.id.btn_common, R.id.rl_register_people, R.id.rl_register_enterprise,
            R.id.tv_user_arge})
    @Override
    public void onClick(View v) {
        if (!isCanClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_user_arge: {// 用户服务协议
                String title = "用户服务协议";
                // The app's version name is appended to the agreement address before WebActivity
                // opens it.
                String url = "https://api.example/userservice?version=" + ApkUtils.getVersionName();
                advance(WebActivity.class, title, url);
            }
            break;
            case R.id.tv_verification_code: {// 验证码
                // Sends the raw phone text. This is reachable only while showError has left the
                // button clickable.
                mPresenter.sendCaptcha(etUsername.getText().toString());
            }
            break;
            case R.id.btn_common: {// 注册按钮
                String account = etUsername.getText().toString();
                String password = etPassword.getText().toString();
                String captcha = etVerificationCode.getText().toString();
                boolean personal = isPersonalMode;
                String company = etEnterpriseName.getText().toString();
                String licenseNumber = etEnterpriseCode.getText().toString();
                // Account and captcha are saved to SharedUtils and then read back from it, so the
                // request carries the stored values and the same values persist after this screen
                // closes.
                SharedUtils.put("UserAccount", account);
                SharedUtils.put("UserCaptcha", captcha);
                ResultCallback callback = mPresenter.getLoginCallback(1);
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("mobile", SharedUtils.getString("UserAccount"));
                params.put("captcha", SharedUtils.getString("UserCaptcha"));
                params.put("password", password);
                // Company and licence fields are sent in both modes; in personal mode they carry
                // whatever text those hidden fields hold.
                params.put("type", personal ? 1 : 2);
                params.put("company", company);
                params.put("license_number", licenseNumber);
                params.put("invitatecode", "");
                params.put("facility", HttpClient.getFacility());
                HttpClient.request("/user/sso/signup", params, callback);
            }
            break;

            case R.id.rl_register_people: { //个人注册
                if (!isPersonalMode) {
                    isPersonalMode = true;
                    // Entry 11 can only exist when the company name is empty, so this check just
                    // drops that entry when leaving enterprise mode.
                    if (TextUtils.isEmpty(etEnterpriseName.getText().toString())) {
                        errorHints.remove(11);
                        refreshSubmitState();
                    }
                    etUsername.setFocusable(true);
                    etUsername.requestFocus();
                    etUsername.setSelection(etUsername.getText().toString().length());
                    etEnterpriseName.setVisibility(View.GONE);
                    etEnterpriseCode.setVisibility(View.GONE);
                    viewRegisterPeople.setVisibility(View.VISIBLE);
                    tvRegisterPeople.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
                    viewRegisterEnterprise.setVisibility(View.INVISIBLE);
                    tvRegisterEnterprise.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLightGray));
                }
            }
            break;

            case R.id.rl_register_enterprise: {// 企业注册
                if (isPersonalMode) {
                    isPersonalMode = false;
                    // Entering enterprise mode adds entry 11 for an empty company name. It also
                    // re-validates the phone, which starts a new registration check for a valid
                    // number.
                    if (TextUtils.isEmpty(etEnterpriseName.getText().toString())) {// 没填写企业名称
                        errorHints.put(11, "请输入企业名称");
                    }
                    // Entry 1 is removed unconditionally and re-added below if the phone is still
                    // empty.
                    errorHints.remove(1);
                    String phone = etUsername.getText().toString();
                    if (!TextUtils.isEmpty(phone)) {
                        errorHints.remove(1);
                        if (phone.length() == 11 && AppHelper.isMobileNumber(phone)) {//处理手机号码输入错误问题
                            errorHints.remove(2);
                            if (NetUtils.isConnected()) {
                                errorHints.remove(10);
                                errorHints.put(3, "正在验证您的手机号码");
                                mPresenter.checkMobileRegistered(phone);
                            } else {
                                errorHints.put(10, "网络异常,请检查网络");
                            }

                        } else {
                            errorHints.put(2, "请填写正确的手机号码");
                        }
                    } else {
                        errorHints.put(1, "请输入您的手机号码");
                    }
                    refreshSubmitState();
                    etEnterpriseName.setVisibility(View.VISIBLE);
                    etEnterpriseCode.setVisibility(View.VISIBLE);
                    viewRegisterPeople.setVisibility(View.INVISIBLE);
                    tvRegisterPeople.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLightGray));
                    viewRegisterEnterprise.setVisibility(View.VISIBLE);
                    tvRegisterEnterprise.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
                }
            }
            break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go on to the presenter after the base handling.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public boolean useRxBus() {
        // Opts this screen into RxBus, which the rxIsLogin subscriber below needs.
        return true;
    }

    @Subscribe(tags = {@Tag("UserIsLogin")}, thread = ThreadMode.MAIN_THREAD)
    public void rxIsLogin(String tagName) {
        exit();
    }
}
