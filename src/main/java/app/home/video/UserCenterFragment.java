/*
 * Drives the personal center screen, which shows the user's avatar, name, counters, certification
 * and shop status and routes taps to other screens or to login. HTTP results are written into
 * SharedUtils keys and the local database, and the view methods read them back from there. A
 * request therefore changes the screen only after its callback has stored the result and triggered
 * a redraw. The UserIsLogin flag is read fresh each time and decides whether requests are sent and
 * which branch each view method takes. RxBus events link the steps: UserInfo redraws the user
 * views, and UserIsLogin resets the whole screen.
 */
package app.home.video;

import androidx.core.content.ContextCompat;
import common.support.AppHelper;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.home.model.ChannelStats;
import app.home.model.CompanyCertification;
import app.home.model.UserInfo;

import app.net.HttpClient;
import app.net.ResultCallback;

import cn.cyrodor.library.widget.RatioImageView;
import cn.cyrodor.minivideo.view.GoodShopFenyongActivity;
import cn.cyrodor.minivideo.view.LoginActivity;
import cn.cyrodor.minivideo.view.ProcessingActivity;
import cn.cyrodor.minivideo.view.UserAboutActivity;
import cn.cyrodor.minivideo.view.UserAdvertActivity;
import cn.cyrodor.minivideo.view.UserAuthenActivity;
import cn.cyrodor.minivideo.view.UserDataActivity;
import cn.cyrodor.minivideo.view.UserEditActivity;
import cn.cyrodor.minivideo.view.UserFansOrFollowActivity;
import cn.cyrodor.minivideo.view.UserGoodShopActivity;
import cn.cyrodor.minivideo.view.UserIndexActivity;
import cn.cyrodor.minivideo.view.UserLikedActivity;
import cn.cyrodor.minivideo.view.UserSettingActivity;
import cn.cyrodor.minivideo.view.UserTopicActivity;
import cn.cyrodor.minivideo.view.UserVideoActivity;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.presenter.BasePresenter;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.ApkUtils;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.SharedUtils;

/**
 * 描述：个人中心
 */
public class UserCenterFragment extends BaseLifecycleFragment<BasePresenter> {

    public RelativeLayout headerLayout;

    public RatioImageView avatarImage;

    public ImageView avatarEditIcon;

    public TextView nameText;
    public TextView companyText;

    public LinearLayout videoLayout;

    public TextView videoCountText;

    public TextView videoLabelText;


    public LinearLayout topicLayout;

    public TextView topicCountText;

    public TextView topicLabelText;


    public LinearLayout fansLayout;

    public TextView fansCountText;

    public TextView fansLabelText;


    public LinearLayout likedLayout;

    public TextView likedCountText;

    public TextView likedLabelText;


    public LinearLayout advertLayout;

    public TextView advertCountText;

    public TextView advertLabelText;


    public TextView userInfoText;

    public TextView followText;

    public RelativeLayout authenLayout;

    public RelativeLayout goodShopLayout;

    public TextView authenStatusText;

    public TextView settingText;
    public TextView feedbackText;
    public RelativeLayout aboutLayout;

    public TextView versionText;

    public TextView goodShopStatusText;
    /**
     * Static hook used by TotalStatsCallback to redraw the counters of the given fragment from the
     * cache.
     */
    public static void reloadTotals(UserCenterFragment fragment) {
        fragment.updateTotalView();
    }
    /**
     * Static hook used by CertificationCallback to redraw the certification views of the given
     * fragment from the cache.
     */
    public static void reloadAuthen(UserCenterFragment fragment) {
        fragment.updateAuthenView();
    }
    /* 认证状态，0未认证 1待审核 2审核失败 3审核通过 4已过期*/
    public int certAuditStatus = 0;

    /**
     * URL of the avatar last loaded into avatarImage, which updateUserView compares against to
     * skip reloading the same image. rxIsLogin clears it on logout, so the next login always
     * reloads the avatar.
     */
    public String avatarUrl = "";

    /**
     * Starts at -1 and is reset to -1 while logged out; ShopStatusCallback sets it, and onClick
     * picks the shop screen from it.
     */
    public int shopStatus = -1;//状态，1审核通过，2审核失败，0待审核,-1 没提交

    /**
     * 加载用户数据并缓存到本地
     */
    public final void loadUserInfo() {
        // Does nothing when logged out. On success it updates the caches and the local database,
        // and the views refresh through the UserInfo event.
        if (SharedUtils.getBoolean("UserIsLogin", false)) {
            ResultCallback<UserInfo> resultCallback = new ResultCallback<UserInfo>(null) {
                @Override
                public void onSuccess(UserInfo data) {
                    // The uid becomes the open id, which updateUserView later uses as the database
                    // key for this record.
                    SharedUtils.put("UserOpenId", String.valueOf(data.uid));
                    //判断用户手机号
                    if (!TextUtils.isEmpty(data.mobile) && AppHelper.isMobileNumber(data.mobile)) {
                        SharedUtils.put("UserAccount", data.mobile);
                        // A mobile number that passes AppHelper.isMobileNumber forces
                        // mobile_verify to 1, so both the stored flag and the saved record report
                        // it as verified. Otherwise the server's value is kept.
                        data.mobile_verify = 1;
                    }
                    SharedUtils.put("UserMobileVerify", data.mobile_verify == 1);
                    SharedUtils.put("UserIsLogin", true);
                    // The record is saved before the event is posted because rxUserInfoChange
                    // reads it back by the open id stored above.
                    DbManager.getInstance().save(data);
                    RxBus.get().post("UserInfo", "UserInfo");
                }
            };
            HttpClient.request("/user/index/userinfo", new LinkedHashMap<String, Object>(), resultCallback);
        }
    }

    /**
     * While logged in, fetches the settings string, caches it under its request path and posts an
     * event with that same path as the tag. An empty response changes nothing, so any older cached
     * value stays.
     */
    public final void loadUserSetting() {
        if (SharedUtils.getBoolean("UserIsLogin", false)) {
            ResultCallback<String> resultCallback = new ResultCallback<String>(null) {
                @Override
                public void onSuccess(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        SharedUtils.put("/user/index/usersetting", data);
                        RxBus.get().post("/user/index/usersetting", "/user/index/usersetting");
                    }
                }
            };
            HttpClient.request("/user/index/usersetting", new LinkedHashMap<String, Object>(), resultCallback);
        }
    }

    /**
     * Redraws the company line, the certification icon on the user info row and the certification
     * status text from the cached certification. For example, a cached cer_audit_status of 3 shows
     * the company name and the "on" icon. A status of 2 hides the company line and shows the
     * failure text in the theme color.
     */
    public final void updateAuthenView() {
        // The status is reset first so that an empty cache, written when the server returned null,
        // falls through to the default state instead of keeping the previous status.
        certAuditStatus = 0;
        String certJsonString = SharedUtils.getString("/user/certification/certificationinfo", "");
        CompanyCertification companyCertification = null;
        if (!TextUtils.isEmpty(certJsonString)) {
            companyCertification = JSON.parseObject(certJsonString, CompanyCertification.class);
            certAuditStatus = companyCertification.cer_audit_status;
        }

        Drawable drawable = null;

        if (certAuditStatus == 3) {
            // An empty company name keeps whatever text companyText already holds, yet the line is
            // still made visible.
            if (!TextUtils.isEmpty(companyCertification.company)) {
                companyText.setText(companyCertification.company);
            }
            companyText.setVisibility(View.VISIBLE);
            drawable = mActivity.getResources().getDrawable(R.drawable.user_index_ico_certification_on);
        } else {
            companyText.setVisibility(View.GONE);
            drawable = mActivity.getResources().getDrawable(R.drawable.user_index_ico_certification_off);
        }
        // setCompoundDrawables draws each drawable at the bounds it already has, so both the icon
        // and the arrow get their minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable arrowDrawable = mActivity.getResources().getDrawable(R.drawable.ico_arrow_left);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        userInfoText.setCompoundDrawables(drawable, null, arrowDrawable, null);
        userInfoText.setText("用户信息");

        // Statuses 1 and 3 use black text, 2 and 4 the theme color, and 0 or any unknown value the
        // light gray prompt.
        switch (certAuditStatus) {
            case 1:
                authenStatusText.setText("企业认证(审核中)");
                authenStatusText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack));
                break;
            case 2:
                authenStatusText.setText("企业认证(未通过)");
                authenStatusText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
                break;
            case 3:
                authenStatusText.setText("企业认证(已完成)");
                authenStatusText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack));
                break;
            case 4:
                authenStatusText.setText("企业认证(已过期)");
                authenStatusText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
                break;
            default:
                authenStatusText.setText("认证企业资质，享受更多特权");
                authenStatusText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLightGray));
                break;
        }


    }

    /**
     * Looks up the user record saved by loadUserInfo through the cached open id and fills in the
     * avatar, name and advert entry, then redraws certification and totals from their caches. If
     * the open id is empty or no record exists, it draws nothing and posts the /user/sso/login
     * event instead.
     */
    public final void updateUserView() {
        String openid = SharedUtils.getString("UserOpenId", "");
        if (!TextUtils.isEmpty(openid)) {
            UserInfo userInfo = DbManager.getInstance().queryById(openid, UserInfo.class);
            if (userInfo != null) {
                // Loading the avatar needs the activity context, so it is skipped while mActivity
                // is null; the text views below are still set.
                if (mActivity != null) {
                    // The image reloads only when none has been loaded yet or the URL differs, so
                    // repeated UserInfo events do not fetch the same avatar again.
                    if (TextUtils.isEmpty(avatarUrl) || !avatarUrl.equals(userInfo.getShowAvatar())) {
                        avatarUrl = userInfo.getShowAvatar();
                        // 默认头像
                        AppHelper.loadImage(mActivity, avatarUrl, avatarImage, R.drawable.ic_default_avatar);
                    }
                }
                nameText.setText(userInfo.getShowName());
                // The advert entry is shown only when push_advertise equals 1.
                advertLayout.setVisibility(userInfo.push_advertise == 1 ? View.VISIBLE : View.GONE);
                updateAuthenView();
                updateTotalView();
                return;
            }
        }
        RxBus.get().post("/user/sso/login", "/user/sso/login");
    }

    /**
     * Puts every counter back to "0", sets the version label, then branches on login. When logged
     * in it hands off to updateUserView, which redraws from the caches. When logged out it draws
     * the same default certification state that updateAuthenView shows for status 0, and hides the
     * edit icon and the advert entry. It is called from initView and on every login change.
     */
    public final void resetView() {
        videoCountText.setText("0");
        topicCountText.setText("0");
        fansCountText.setText("0");
        likedCountText.setText("0");
        advertCountText.setText("0");
        versionText.setText(ApkUtils.getVersionName());
        goodShopStatusText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLightGray));
        topicLayout.setVisibility(View.VISIBLE);

        if (SharedUtils.getBoolean("UserIsLogin", false)) {
            avatarEditIcon.setVisibility(View.VISIBLE);
            updateUserView();
        } else {
            // 默认头像
            avatarImage.setImageResource(R.drawable.ic_default_avatar);
            avatarEditIcon.setVisibility(View.GONE);
            nameText.setText("请登录");
            advertLayout.setVisibility(View.GONE);

            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.user_index_ico_certification_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            Drawable arrowDrawable = mActivity.getResources().getDrawable(R.drawable.ico_arrow_left);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            userInfoText.setCompoundDrawables(drawable, null, arrowDrawable, null);
            userInfoText.setText("用户信息");

            companyText.setVisibility(View.GONE);
            authenStatusText.setText("认证企业资质，享受更多特权");
            authenStatusText.setTextColor(ContextCompat.getColor(mActivity, R.color.colorLightGray));
        }
    }

    /**
     * Copies each formatted count and its label from the totals cached by TotalStatsCallback into
     * the five counters. If there is no cache, or parsing yields null, the views keep their
     * current values, such as the zeros set by resetView.
     */
    public final void updateTotalView() {
        String totalJsonString = SharedUtils.getString("/user/index/total", null);
        if (!TextUtils.isEmpty(totalJsonString) && totalJsonString.length() > 0) {
            ChannelStats stats = JSON.parseObject(totalJsonString, ChannelStats.class);
            if (stats != null) {
                videoCountText.setText(stats.video_total_format);
                videoLabelText.setText(stats.video_name);
                topicCountText.setText(stats.topic_total_format);
                topicLabelText.setText(stats.topic_name);
                fansCountText.setText(stats.fans_total_format);
                fansLabelText.setText(stats.fans_name);
                likedCountText.setText(stats.thumb_total_format);
                likedLabelText.setText(stats.thumb_name);
                advertCountText.setText(stats.advertise_total_format);
                advertLabelText.setText(stats.advertise_name);
            }
        }
    }

    /**
     * Once the view reports finished, and while logged in, this requests totals, certification and
     * shop status, and each callback stores and redraws its own part. When logged out only the
     * shop state is reset here: status -1, the default label and shop id "0". The counters and
     * certification views stay as resetView drew them.
     */
    @Override
    public void onViewStateChange(boolean finished) {
        super.onViewStateChange(finished);
        if (finished) {
            if (SharedUtils.getBoolean("UserIsLogin", false)) {
                TotalStatsCallback resultCallback = new TotalStatsCallback(this);
                HttpClient.request("/user/index/total", new LinkedHashMap<String, Object>(), resultCallback);
            }
            if (SharedUtils.getBoolean("UserIsLogin", false)) {
                CertificationCallback resultCallback = new CertificationCallback(this);
                HttpClient.request("/user/certification/certificationinfo", new LinkedHashMap<String, Object>(), resultCallback);
            }
            if (SharedUtils.getBoolean("UserIsLogin", false)) {
                ShopStatusCallback resultCallback = new ShopStatusCallback(this);
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                // The merchant service identifies the user by the cached open id, sent as
                // videoapp_id.
                map.put("videoapp_id", SharedUtils.getString("UserOpenId", ""));
                HttpClient.request("https://merchant.example/index/merchant/verified", map, resultCallback);
            } else {
                shopStatus = -1;
                goodShopStatusText.setText("申请入驻");
                AppHelper.shopId = "0";
            }
        }
    }

    @Override
    public void initPresenter() {
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
        loadUserInfo();
        loadUserSetting();
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Every view field is bound before resetView runs, because resetView and the methods it
        // calls write to these fields.
        super.initView(view, savedInstanceState);
        headerLayout = getView(R.id.layout_go_login);
        avatarImage = getView(R.id.riv_user_avatar);
        avatarEditIcon = getView(R.id.iv_user_edit);
        nameText = getView(R.id.tv_user_name);
        companyText = getView(R.id.tv_user_company);

        videoLayout = getView(R.id.ll_user_video);
        videoCountText = getView(R.id.tv_user_video_total);
        videoLabelText = getView(R.id.tv_user_videoString);

        topicLayout = getView(R.id.ll_user_topic);
        topicCountText = getView(R.id.tv_user_topic_total);
        topicLabelText = getView(R.id.tv_user_topicString);

        fansLayout = getView(R.id.ll_user_fans);
        fansCountText = getView(R.id.tv_user_fans_total);
        fansLabelText = getView(R.id.tv_user_fansString);

        likedLayout = getView(R.id.ll_user_liked);
        likedCountText = getView(R.id.tv_user_liked_total);
        likedLabelText = getView(R.id.tv_user_likedString);

        advertLayout = getView(R.id.ll_user_advert);
        advertCountText = getView(R.id.tv_user_advert_total);
        advertLabelText = getView(R.id.tv_user_advertString);

        userInfoText = getView(R.id.ll_user_data);
        followText = getView(R.id.ll_user_follow);
        authenLayout = getView(R.id.rl_enterprise_authentication);
        goodShopLayout = getView(R.id.rl_good_shop);
        authenStatusText = getView(R.id.tv_enterprise_authentication_information);
        getView(R.id.tv_enterprise_authentication);
        settingText = getView(R.id.ll_system_setting);
        feedbackText = getView(R.id.ll_user_feedback);
        aboutLayout = getView(R.id.ll_user_about);
        versionText = getView(R.id.ll_user_about_total);
        goodShopStatusText = getView(R.id.ll_good_shop_total);

        // Registers each tappable view with the fragment's click handling; onClick below then
        // dispatches on the view ids.
        setOnClick(avatarImage, avatarEditIcon, nameText, companyText, videoLayout, topicLayout, fansLayout, likedLayout,
                advertLayout, userInfoText, followText, authenLayout, goodShopLayout, settingText, feedbackText, aboutLayout);
        // On API 21 and above the header gets extra top padding equal to the status bar height,
        // keeping its content below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headerLayout.setPadding(0, headerLayout.getPaddingTop() + ScreenUtils.getStatusBarHeight(), 0, headerLayout.getPaddingBottom());
        }
        resetView();
    }

    @Override
    public void onClick(View v) {
        // Most entries go through advanceIfLoggedIn, which opens the login screen instead when
        // logged out. The profile and topic entries check login inline, and only the about entry
        // opens without any check.
        if (isCanClick(v)) {
            switch (v.getId()) {
                case R.id.riv_user_avatar:
                case R.id.tv_user_company:
                case R.id.tv_user_name:
                    if (SharedUtils.getBoolean("UserIsLogin", false)) {
                        // Passes the user's own id, read as an int from the cached open id, to the
                        // profile screen.
                        advance(UserIndexActivity.class, Integer.parseInt(SharedUtils.getString("UserOpenId", "0")));
                    } else {
                        advance(LoginActivity.class);
                    }
                    break;
                case R.id.iv_user_edit://编辑资料
                    advanceIfLoggedIn(UserDataActivity.class);
                    break;
                case R.id.ll_user_video://我的视频
                    advanceIfLoggedIn(UserVideoActivity.class);
                    break;
                case R.id.ll_user_topic://我的话题
                    if (SharedUtils.getBoolean("UserIsLogin", false)) {
                        advance(UserTopicActivity.class, Integer.parseInt(SharedUtils.getString("UserOpenId", "0")));
                    } else {
                        advance(LoginActivity.class);
                    }
                    break;
                case R.id.ll_user_fans://粉丝列表
                    // The extra argument selects the list: 0 here for fans, and 1 in the follow
                    // entry below.
                    advanceIfLoggedIn(UserFansOrFollowActivity.class, 0);
                    break;
                case R.id.ll_user_liked://喜欢视频
                    advanceIfLoggedIn(UserLikedActivity.class);
                    break;
                case R.id.ll_user_advert:
                    advanceIfLoggedIn(UserAdvertActivity.class);
                    break;
                case R.id.ll_user_data://用户信息
                    advanceIfLoggedIn(UserDataActivity.class);
                    break;
                case R.id.ll_user_follow://关注列表
                    advanceIfLoggedIn(UserFansOrFollowActivity.class, 1);
                    break;
                case R.id.rl_enterprise_authentication://企业认证
                    // Passes the audit status last set by updateAuthenView as the certification
                    // screen's argument.
                    advanceIfLoggedIn(UserAuthenActivity.class, certAuditStatus);
                    break;
                case R.id.rl_good_shop:
                    // Statuses -1 and 2 both open UserGoodShopActivity, 0 opens ProcessingActivity
                    // and 1 opens GoodShopFenyongActivity. Any other value does nothing.
                    if (shopStatus == -1) {
                        advanceIfLoggedIn(UserGoodShopActivity.class);
                    } else if (shopStatus == 0) {
                        advanceIfLoggedIn(ProcessingActivity.class);
                    } else if (shopStatus == 1) {
                        advanceIfLoggedIn(GoodShopFenyongActivity.class);
                    } else if (shopStatus == 2) {
                        advanceIfLoggedIn(UserGoodShopActivity.class);
                    }
                    break;
                case R.id.ll_system_setting://系统设置
                    advanceIfLoggedIn(UserSettingActivity.class);
                    break;
                case R.id.ll_user_feedback:
                    advanceIfLoggedIn(UserEditActivity.class, "意见反馈");
                    break;
                case R.id.ll_user_about:
                    advance(UserAboutActivity.class);
                    break;
                default:
                    // Taps on any other registered view open the login screen when logged out and
                    // do nothing otherwise.
                    if (!SharedUtils.getBoolean("UserIsLogin", false)) {
                        advance(LoginActivity.class);
                    }
                    break;
            }
        }
    }

    @Subscribe(tags = {@Tag("UserIsLogin")}, thread = ThreadMode.MAIN_THREAD)
    public void rxIsLogin(String message) {
        // Runs on the main thread whenever login state changes and redraws the whole screen
        // through resetView. On login it reloads settings. On logout it clears avatarUrl so the
        // next login reloads the avatar, even when the URL is unchanged.
        Logger.e("收到登录状态改变广播：" + message);
        resetView();
        if (SharedUtils.getBoolean("UserIsLogin", false)) {
            loadUserSetting();
        } else {
            avatarUrl = "";
        }
    }

    /**
     * 更改登录用户头像
     */
    @Subscribe(tags = {@Tag("/user/index/userinfo")}, thread = ThreadMode.MAIN_THREAD)
    public void rxUserAvaterChange(String message) {
        // A remote avatar change fetches user info again, and the UserInfo event posted after
        // saving then redraws the view.
        Logger.e("收到用户异地改变头像广播：" + message);
        loadUserInfo();
    }

    @Subscribe(tags = {@Tag("UserInfo")}, thread = ThreadMode.MAIN_THREAD)
    public void rxUserInfoChange(String message) {
        Logger.e("收到用户信息改变广播：" + message);
        // Ignored when logged out, leaving in place the logged-out layout that resetView drew.
        if (SharedUtils.getBoolean("UserIsLogin", false)) {
            updateUserView();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_userinfo;
    }

    /**
     * Opens cls with the given arguments when logged in; otherwise it opens the login screen
     * without them.
     */
    public final void advanceIfLoggedIn(Class<?> cls, Object... args) {
        if (SharedUtils.getBoolean("UserIsLogin", false)) {
            advance(cls, args);
        } else {
            advance(LoginActivity.class);
        }
    }
}
