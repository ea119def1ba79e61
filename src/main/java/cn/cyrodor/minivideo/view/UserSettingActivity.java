/*
 * Shows the user's settings screen: three toggles mirrored from a locally cached JSON copy of the
 * server settings, a cache-size readout with a clear action, links to account screens, and a
 * logout action. initPresenter fills the toggles from the cache and asks the server for fresh
 * settings through UserSettingCallback. Each toggle change is sent to the server. Only on success
 * is the shared settings object updated and re-cached; on failure the toggle is reset from that
 * object. Logout wipes the stored session keys and posts on the login tag, and this screen's own
 * subscriber to that tag also closes it.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.callback.UserSettingCallback;
import app.home.model.PushSettings;
import app.net.HttpClient;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;

import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.CacheUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * <br> ClassName:   UserSettingActivity
 * <br> Description: 设置界面
 */

public class UserSettingActivity extends BaseTitleBarActivity implements CompoundButton.OnCheckedChangeListener {


    /**
     * Key of the stored login flag, and also the RxBus tag posted on logout. The logout button is
     * hidden when this flag is false or absent.
     */
    private static final String TAG_isLogin = "UserIsLogin";

    @BindView(R.id.cb_user_pushmsg)
    public ToggleButton tbMessagePush;
    @BindView(R.id.cb_user_mode)
    public ToggleButton tbAutoPlay;
    @BindView(R.id.cb_user_comment)
    public ToggleButton tbBanComment;

    @BindView(R.id.tv_user_cache)
    public TextView tvClearCache;
    @BindView(R.id.btn_user_logout)
    public TextView btnLogout;

    /**
     * Last settings the server accepted, shared by loadSettings and the toggle callbacks. A field
     * value of 1 shows its toggle as checked, and any other value shows it unchecked.
     */
    public PushSettings settings;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_setting;
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    public final void loadSettings() {
        // A missing or empty cached value yields a fresh PushSettings, whose field defaults then
        // decide the toggles.
        String json = SharedUtils.getString("/user/index/usersetting", "");
        if (!TextUtils.isEmpty(json)) settings = JSON.parseObject(json, PushSettings.class);
        else settings = new PushSettings();
        tbMessagePush.setChecked(settings.receive_push == 1);
        tbAutoPlay.setChecked(settings.auto_play == 1);
        tbBanComment.setChecked(settings.is_uncomment == 1);
    }

    /**
     * Writes the formatted total cache size into the text view. If measuring throws, it shows 0MB
     * instead, so the screen still opens.
     */
    public final void refreshCacheSize() {
        try {
            tvClearCache.setText(CacheUtils.getTotalCacheSize());
        } catch (Exception e) {
            tvClearCache.setText("0MB");
            e.printStackTrace();
        }
    }

    @Override
    public void initPresenter() {
        // Toggles are filled from the cache first, so the last known state shows before the
        // request returns. The callback gets this activity so it can apply the server reply.
        loadSettings();
        UserSettingCallback callback = new UserSettingCallback(this);
        HttpClient.request("/user/index/usersetting", new LinkedHashMap<>(), callback);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        Bundle bundle = null;
        if (state == null) {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }

        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("设置");

        // From here on, any change of checked state, whether by the user or by setChecked, reaches
        // onCheckedChanged and is sent to the server.
        tbMessagePush.setOnCheckedChangeListener(this);
        tbAutoPlay.setOnCheckedChangeListener(this);
        tbBanComment.setOnCheckedChangeListener(this);

        refreshCacheSize();

        // INVISIBLE rather than GONE, so the button keeps its place in the layout.
        if (!SharedUtils.getBoolean(TAG_isLogin, false)) btnLogout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // Maps the toggle's view id to the server field name. The name also becomes the callback
        // tag, so onSuccess and onError know which field they handle.
        String key = null;
        switch (buttonView.getId()) {
            case R.id.cb_user_pushmsg:
                key = "receive_push";
                break;
            case R.id.cb_user_mode:
                key = "auto_play";
                break;
            case R.id.cb_user_comment:
                key = "is_uncomment";
                break;
        }

        // Sends one field, with 1 for checked and 0 for unchecked; for example, switching auto
        // play on sends auto_play=1. isChecked is captured as final, so both callbacks use the
        // value that was sent, not the toggle's state at reply time.
        HttpClient.updateUserSetting(new String[]{key}, new Integer[]{isChecked ? 1 : 0}, new ResultCallback(key) {
            @Override
            public void onSuccess(Object result) {
                // the server accepted the change: cache the value that was sent (loadSettings
                // also sends the cached values when it sets the toggles, so a flip would invert)
                switch (this.tag.toString()) {
                    case "receive_push":
                        settings.receive_push = isChecked ? 1 : 0;
                        break;
                    case "auto_play":
                        settings.auto_play = isChecked ? 1 : 0;
                        break;
                    case "is_uncomment":
                        settings.is_uncomment = isChecked ? 1 : 0;
                        break;
                }
                // The whole settings object is re-serialized into the same cache key that
                // loadSettings reads, so the next visit shows the accepted values.
                SharedUtils.put("/user/index/usersetting", JSON.toJSONString(settings));
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                ToastUtils.show(mContext, message);
                // restore the toggle to the cached value
                switch (this.tag.toString()) {
                    case "receive_push":
                        tbMessagePush.setChecked(settings.receive_push == 1);
                        break;
                    case "auto_play":
                        tbAutoPlay.setChecked(settings.auto_play == 1);
                        break;
                    case "is_uncomment":
                        tbBanComment.setChecked(settings.is_uncomment == 1);
                        break;
                }
            }
        });
    }

    @Override
    @OnClick({R.id.view_user_message, R.id.view_user_cache, R.id.view_user_password, R.id.view_user_mobile, R.id.view_user_blacklist, R.id.btn_user_logout})
    public void onClick(View view) {
        // Notices and password open only when HttpClient.checkLogin passes; the blacklist opens
        // without that check. The mobile row chooses between binding and the bound-account screen
        // by the stored UserMobileVerify flag.
        switch (view.getId()) {
            case R.id.view_user_message:
                if (HttpClient.checkLogin()) advance(UserNoticeActivity.class);
                break;
            case R.id.view_user_mobile:
                if (!SharedUtils.getBoolean("UserMobileVerify", false)) advance(BindMobileActivity.class);
                else advance(BindMobileSuccessActivity.class, SharedUtils.getString("UserAccount"));
                break;
            case R.id.view_user_password:
                // Reuses the password-reset screen, passing a title and the stored account (empty
                // if none).
                if (HttpClient.checkLogin()) advance(ForgetPwdActivity.class, "修改密码", SharedUtils.getString("UserAccount", ""));
                break;
            case R.id.view_user_blacklist:
                advance(UserBlackListActivity.class);
                break;
            case R.id.view_user_cache:
                // Clearing waits for confirmation. Only button 1 from the dialog clears, and the
                // size readout is then recomputed to reflect the cleared cache.
                AlertDialog alertDialogClean = AlertDialog.newInstance("", "确定清空缓存内容", null, null, 0);
                alertDialogClean.setClickListener(new AlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int btn) {
                        if (btn == 1) {
                            CacheUtils.cleanTotalCache();
                            ToastUtils.show(mActivity, "缓存已清理");
                            refreshCacheSize();
                        }
                    }
                });
                alertDialogClean.showDialog(getMyFragmentManager(), "cache");
                break;
            case R.id.btn_user_logout:
                // Without a login, the click returns without showing the confirmation.
                if (!HttpClient.checkLogin()) return;
                AlertDialog alertDialog = AlertDialog.newInstance("", "确定要退出吗？", null, null, 0);
                alertDialog.setClickListener(new AlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int btn) {
                        // The logout request is sent only on button 1. The progress indicator is
                        // shown at request start and hidden in onFinish, whatever the outcome.
                        if (btn==1) HttpClient.request("/user/sso/logout", new LinkedHashMap<>(), new ResultCallback(null) {
                            @Override
                            public void onRequestStart() {
                                showProgress();
                            }
                            @Override
                            public void onSuccess(Object result) {
                                // Each session key is overwritten rather than removed: strings
                                // become empty, flags become false, and the expiry time is set to
                                // now. The cached totals and settings are emptied, so the next
                                // login starts from defaults.
                                SharedUtils.put(TAG_isLogin, false);
                                SharedUtils.put("UserOpenId", "");
                                SharedUtils.put("UserTokenExpiresTime", System.currentTimeMillis());
                                SharedUtils.put("UserRefreshToken", "");
                                SharedUtils.put("UserAccessToken", "");
                                SharedUtils.put("UserAuthToken", "");
                                SharedUtils.put("UserAuthTokenSig", "");
                                SharedUtils.put("UserAccount", "");
                                SharedUtils.put("UserMobileVerify", false);
                                SharedUtils.put("/user/index/total", "");
                                SharedUtils.put("/user/index/usersetting", "");
                                // Posting on the login tag lets other subscribers react; this
                                // activity's own rxIsLogin also receives it.
                                RxBus.get().post(TAG_isLogin, "false");
                                exit();
                            }
                            @Override
                            public void onError(String message) {
                                super.onError(message);
                                // On failure the stored session stays untouched and the screen
                                // stays open, showing the server's message.
                                ToastUtils.show(mActivity, message);
                            }
                            @Override
                            public void onFinish() {
                                hideProgress();
                            }
                        });
                    }
                });
                alertDialog.showDialog(getMyFragmentManager(), "logout");
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing of this screen is added to the saved state; its toggles come back from the
        // settings cache and the server request.
        super.onSaveInstanceState(outState);
    }

    /**
     * Closes the screen on any post to the login tag, whatever the string value.
     */
    @Subscribe(tags = {@Tag(TAG_isLogin)}, thread = ThreadMode.MAIN_THREAD)
    public void rxIsLogin(String isLogin) {
        exit();
    }
}
