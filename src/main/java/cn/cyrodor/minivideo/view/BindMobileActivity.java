/*
 * Phone-binding form with a mobile field, a 4-digit code field, a get-code button and a submit
 * button. hintMessages works as the set of open validation problems, keyed by small integer codes.
 * The text watchers, showResult and refreshSubmitState add and remove entries, and submit is
 * enabled only when the map is empty. Entering a valid number asks the presenter whether it is
 * already registered, and the answer comes back through showResult. showError controls whether the
 * get-code button is clickable. Submit posts the number and code to the bind endpoint, with
 * BindMobileCallback handling the reply.
 */
package cn.cyrodor.minivideo.view;

import common.support.AppHelper;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.HttpClient;
import app.video.ui.BindMobileCallback;
import app.video.ui.BindMobilePresenter;
import app.video.ui.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.LinkedHashMap;
import java.util.Map;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ValidUtils;

/**
 * 绑定手机
 */
public class BindMobileActivity extends BaseTitleBarActivity<BindMobilePresenter>
        implements VideoView{

    @BindView(R.id.tvSingHint)
    public TextView tvSingHint;
    @BindView(R.id.etUsername)
    public EditText etUsername;
    @BindView(R.id.etVerificationCode)
    public EditText etVerificationCode;
    @BindView(R.id.tvVerificationCode)
    public TextView tvVerificationCode;
    @BindView(R.id.btnCommon)
    public TextView btnCommon;

    /**
     * Keys in use: 1 empty number, 2 malformed number, 3 check in progress, 4 number already
     * bound, 7 empty code, 8 malformed code, 14 no network. Insertion order matters because
     * refreshSubmitState shows the last entry. Putting a key that is already present keeps its
     * original position.
     */
    public LinkedHashMap<Integer, String> hintMessages = new LinkedHashMap<>();

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void initPresenter() {
        mPresenter.initPresenter(this);
    }

    /**
     * 初始化视图组件和数据
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A saved state without "p0" is replaced by the intent extras, or by an empty Bundle, so
        // the lookup below never runs on null.
        if (savedInstanceState == null || !savedInstanceState.containsKey("p0")){
            savedInstanceState = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        String captcha = savedInstanceState.getString("p0");
        // A non-empty "p0" switches to verification wording and uses that string as the title.
        // Otherwise the default bind title and button text are used.
        if (!TextUtils.isEmpty(captcha)){
            setTitleText(captcha);
            btnCommon.setText("立即验证");
            tvSingHint.setVisibility(View.VISIBLE);
            tvSingHint.setText("该手机仅用于身份验证，不作为登录账号");
        }else {
            setTitle(R.string.bind_mobile_title);
            btnCommon.setText(R.string.bind_mobile_button);
        }

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit to the number disables the get-code button until showResult
                // re-enables it for the current number.
                showError(null, false);
                if (editable != null) {
                    String str = editable.toString();
                    if (!TextUtils.isEmpty(str)) {
                        hintMessages.remove(1);
                        // For example, a 10-digit entry fails the length test, so key 2 is added
                        // and submit stays disabled. An 11-digit entry that AppHelper accepts
                        // clears key 2 and, when online, starts the registration check, with key 3
                        // marking it pending.
                        if (str.length() == 11 && AppHelper.isMobileNumber(str)) {
                            hintMessages.remove(2);
                            if (NetUtils.isConnected()) {
                                hintMessages.remove(14);
                                hintMessages.put(3, "正在验证您的手机号码");
                                mPresenter.checkMobileRegistered(str);
                            } else {
                                hintMessages.put(14, "网络异常,请检查网络");
                            }
                        }else {
                            hintMessages.put(2, "请填写正确的手机号码");
                        }
                    } else {
                        hintMessages.put(1, "请输入您的手机号码");
                    }
                    refreshSubmitState();// 刷新提交按钮、动态提示信息状态
                }
            }
        };
        etUsername.addTextChangedListener(watcher);

        TextWatcher watcher2 = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String str = editable.toString();
                    if (!TextUtils.isEmpty(str)) {
                        hintMessages.remove(7);
                        // The code must be exactly 4 characters and pass ValidUtils.checkNumber.
                        // For example, "123" keeps key 8, while "1234" clears it.
                        if (str.length() == 4 && ValidUtils.checkNumber(str)) {
                            hintMessages.remove(8);
                        } else {
                            hintMessages.put(8, "请输入您收到的手机验证码");
                        }
                    } else {
                        hintMessages.put(7, "请输入您的验证码");
                    }
                    refreshSubmitState();// 刷新提交按钮、动态提示信息状态
                }
            }
        };
        etVerificationCode.addTextChangedListener(watcher2);
        // Seeds both "empty" problems so that submit starts disabled. This runs after the
        // listeners are attached and no refresh is called here, so the hint view keeps the text
        // set above until the first edit.
        hintMessages.put(7, "请输入您的验证码");
        hintMessages.put(1, "请输入您的手机号码");
        // Starts submit and the get-code button in their disabled look, which matches the
        // non-empty hint map.
        btnCommon.setClickable(false);
        btnCommon.setBackgroundResource(R.drawable.shape_btn_disabled);
        showError(null, false);
    }

    @Override
    @OnClick({R.id.tvVerificationCode, R.id.btnCommon})
    public void onClick(View view) {
        // Clicks that isCanClick rejects are ignored.
        if (!isCanClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvVerificationCode:
                mPresenter.sendCaptcha(etUsername.getText().toString());
                break;
            case R.id.btnCommon: {
                String mobile = etUsername.getText().toString();
                String captcha = etVerificationCode.getText().toString();
                // The values are saved to shared storage first and then read back from it to build
                // the request, so the stored account and code always match what was sent.
                SharedUtils.put("UserAccount", mobile);
                SharedUtils.put("UserCaptcha", captcha);
                // Keeps the typed number so the callback can pass it along with the presenter.
                BindMobileCallback callback = new BindMobileCallback(mPresenter, mobile);
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("mobile", SharedUtils.getString("UserAccount"));
                params.put("captcha", SharedUtils.getString("UserCaptcha"));
                HttpClient.request("/user/index/bind", params, callback);
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * An empty map enables submit and hides the hint. Otherwise submit is disabled and the loop
     * sets the text once per entry, so the last-inserted open problem is the one left showing.
     */
    public void refreshSubmitState(){
        if (hintMessages.isEmpty()) {
            btnCommon.setClickable(true);
            btnCommon.setBackgroundResource(R.drawable.shape_btn_enabled);
            tvSingHint.setVisibility(View.GONE);
        } else {
            btnCommon.setClickable(false);
            btnCommon.setBackgroundResource(R.drawable.shape_btn_disabled);
            for (Map.Entry<Integer, String> entry : hintMessages.entrySet()) {
                tvSingHint.setText(entry.getValue());
            }
            tvSingHint.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(tags = {@Tag("UserIsLogin")}, thread = ThreadMode.MAIN_THREAD)
    public void rxIsLogin(String str) {
        exit();
    }

    @Override
    public void showResult(boolean isOK, String resultMsg) {
        hintMessages.remove(3);
        if (NetUtils.isConnected()) {
            hintMessages.remove(14);
            if(!isOK){
                hintMessages.remove(4);
                showError(null, true);
            }else{
                hintMessages.put(4, "该手机号已绑定");
                showError(null, false);
            }
        } else {
            hintMessages.put(14, "网络异常,请检查网络");
        }
        refreshSubmitState();// 刷新提交按钮、动态提示信息状态
    }

    /**
     * 重置倒计时按钮
     */
    @Override
    public void showError(String errMsg, boolean isReset) {
        // A null or empty message restores the default "get code" label; any other text, such as a
        // countdown, is shown as given.
        if (TextUtils.isEmpty(errMsg)){
            tvVerificationCode.setText(R.string.get_verification_code);
        }else{
            tvVerificationCode.setText(errMsg);
        }
        // isReset both enables clicks and picks the theme color; false greys the button out.
        tvVerificationCode.setClickable(isReset);
        tvVerificationCode.setTextColor(
                ContextCompat.getColor(isReset ? mActivity : mActivity, isReset ? R.color.colorTheme : R.color.colorLightGray));
    }
}
