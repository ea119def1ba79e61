/*
 * Shows one user's profile page, with the user id taken from saved state or intent extras under
 * "p0". The UserPagePresenter loads the user and calls showVideoInfo, which fills the header and
 * picks a certified-company or personal layout. Blacklisted users get most of the page hidden.
 * Taps go through onViewClicked, which opens a call dialog, toggles following, or copies the
 * address and offers installed map apps. RxBus subscriptions keep the follow button and the
 * presenter's video list in step with follow, share, like, comment and delete events, reloading
 * the user when counts may change.
 */
package cn.cyrodor.minivideo.view;

import common.support.AppHelper;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.home.model.CachedUser;
import app.home.model.CompanyCertification;
import app.home.model.VideoInfo;
import app.video.ui.UserPagePresenter;
import app.video.ui.DialPresenter;
import app.video.ui.UserPageFollowCallback;
import app.video.ui.VideoInfoView;
import app.net.HttpClient;
import app.net.ResultCallback;

import org.lorsanex.footstone.R;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;
import cn.cyrodor.minivideo.view.dialog.SelectDialog;
import cn.cyrodor.minivideo.widget.SuperScrollView;

import com.alibaba.fastjson.JSON;

import common.util.text.builder.MessageFormatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

public class UserIndexActivity
        extends BaseRecyclerActivity<UserPagePresenter>
        implements VideoInfoView
{
    @BindView(R.id.iv_user_face)
    public ImageView ivUserFace;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_vip)
    public TextView tvUserVip;
    @BindView(R.id.tv_user_company)
    public TextView tvUserCompany;
    @BindView(R.id.tv_user_company_intro)
    public TextView tvUserCompanyIntro;
    @BindView(R.id.tv_user_company_address)
    public TextView tvUserCompanyAddress;

    @BindView(R.id.tv_user_intro)
    public TextView tvUserIntro;
    @BindView(R.id.tv_user_phone)
    public TextView tvUserPhone;
    @BindView(R.id.tv_user_phone_hint)
    public TextView tvUserPhoneHint;

    /**
     * A TextView restyled by updateFollowButton. showVideoInfo hides it for blacklisted users and
     * on the viewer's own page.
     */
    @BindView(R.id.tv_user_follow)
    public TextView ivUserFollow;

    @BindView(R.id.ll_user_data)
    public LinearLayout llUserData;
    @BindView(R.id.tv_user_fans)
    public TextView tvUserFans;
    @BindView(R.id.tv_user_liked)
    public TextView tvUserLiked;
    @BindView(R.id.tv_user_video)
    public TextView tvUserVideo;

    @BindView(R.id.ll_user_video)
    public LinearLayout llUserVideo;
    @BindView(R.id.tv_video_title)
    public TextView tvVideoTitle;

    @BindView(R.id.sv_user_view)
    public SuperScrollView svUserView;

    /**
     * Created in initView. It receives the number to dial and the permission results forwarded
     * from onRequestPermissionsResult, so it must exist before either happens.
     */
    public DialPresenter permissionRequester;
    /**
     * Avatar URL loaded last, so repeated showVideoInfo calls with the same URL skip reloading the
     * image. While it is null, every call loads the image.
     */
    public String avatarUrl;
    /**
     * Phone number from the last certified-user render of showVideoInfo, read by the call dialog
     * when the phone view is tapped.
     */
    public String phoneNumber;
    /**
     * Profile owner's id, read from key "p0" with 0 if absent. It is saved back under "p0" and
     * returned by getPosition.
     */
    public int userId;

    /**
     * true means the viewer already follows this user: it shows the followed label in light gray
     * on the "on" background. false shows the follow prompt in the theme color on the "off"
     * background.
     */
    public void updateFollowButton(boolean enabled)
    {
        if (enabled)
        {
            ivUserFollow.setText("已关注");
            ivUserFollow.setTextColor(ContextCompat.getColor(mContext, org.lorsanex.footstone.R.color.colorLightGray));
            ivUserFollow.setBackgroundResource(R.drawable.bg_iv_user_follow_on);
        }
        else
        {
            ivUserFollow.setText("+ 关注");
            ivUserFollow.setTextColor(ContextCompat.getColor(mContext, org.lorsanex.footstone.R.color.colorTheme));
            ivUserFollow.setBackgroundResource(R.drawable.bg_iv_user_follow_off);
        }
    }

    /*
     * BaseActivity 方法重载
     */
    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return R.layout.activity_user_index;
    }

    @Override
    public void initPresenter()
    {
        // Both presenters are null-checked. permissionRequester is set in initView, so it is
        // initialized here only if initView ran first.
        if (mPresenter != null)
        {
            ((UserPagePresenter) mPresenter).initPresenter(this);
        }
        if (permissionRequester != null)
        {
            permissionRequester.initPresenter(this);
        }
        svUserView.setOnScrollChangeListener(new SuperScrollView.ScrollListener()
        {
            @Override
            public void onChange(int dx, int dy, int sdx, int sdy)
            {
                // The header turns white and gets a title once the scroll passes the top of the
                // stats row. Example: with llUserData's top at 600, scrollY 601 shows the white
                // titled header, while 600 keeps it transparent and untitled.
                int scrollY = svUserView.getScrollY();
                if (scrollY > llUserData.getTop())
                {
                    headerContainer.setBackgroundResource(R.color.colorWhite);
                    titleView.setText("用户详情");
                }
                else
                {
                    headerContainer.setBackgroundResource(android.R.color.transparent);
                    titleView.setText("");
                }
            }
        });
    }

    @Override
    public boolean useRxBus()
    {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        // Saved state wins over the intent, so a recreated activity keeps its user. With neither
        // present, an empty Bundle makes getInt return the default 0.
        Bundle bundle = savedInstanceState != null ? savedInstanceState :
                getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        userId = bundle.getInt("p0", 0);
        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("");
        loadingLayout.setBackgroundColor(ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.white));
        // Must exist before any permission result arrives, because onRequestPermissionsResult
        // dereferences it without a null check.
        permissionRequester = new DialPresenter();
    }

    /*
     * 生命周期
     */
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        // The id is stored under the same "p0" key that initView reads, so recreation restores the
        // same user.
        bundle.putInt("p0", userId);
        super.onSaveInstanceState(bundle);
    }

    /*
     * 标准占位 实现
     */
    @Override
    public void setRefreshEnabled(boolean enabled)
    {

    }

    @Override
    public int getPosition()
    {
        // Exposes the page's user id through the VideoInfoView interface, not a list position.
        return userId;
    }

    /*
     * 标准方法 重载
     */
    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        // Forwarded after the base class handles it, so the CALL_PHONE request started from the
        // call dialog gets its result.
        permissionRequester.onRequestPermissionsResult(code, permissions, grantResults);
    }

    @Override
    public void showVideoInfo(CachedUser userInfo, String currentUserId)
    {
        // Reloads the image only when the URL differs from the last one loaded, so presenter
        // refreshes with an unchanged avatar do not reload it.
        if (avatarUrl == null || !avatarUrl.equals(userInfo.getShowAvatar()))
        {
            avatarUrl = userInfo.getShowAvatar();
            AppHelper.loadImage(mActivity, userInfo.getShowAvatar(), ivUserFace, R.drawable.ic_publish_headview_default);
        }
        tvUserName.setText(userInfo.getShowName());
        // company holds CompanyCertification JSON; an empty string gives no certification and
        // status 0. Only cer_audit_status 3 switches to the company layout. Any other value,
        // including 0, gets the personal signature line.
        CompanyCertification cc = TextUtils.isEmpty(userInfo.company) ? null :
                JSON.parseObject(userInfo.company, CompanyCertification.class);
        int status = cc != null ? cc.cer_audit_status : 0;
        if (status == 3)
        {
            headerContainer.setVisibility(View.VISIBLE);
            titleView.setText("商家信息");
            tvUserVip.setVisibility(View.VISIBLE);
            tvUserCompany.setText(cc.company);
            tvUserCompany.setTextColor(ContextCompat.getColor(mContext, org.lorsanex.footstone.R.color.colorBlack));
        }
        else
        {
            headerContainer.setVisibility(View.VISIBLE);
            titleView.setText("个人信息");
            tvUserVip.setVisibility(View.GONE);
            tvUserCompany.setText(TextUtils.isEmpty(userInfo.brief_intro) ?
                    "个人签名:这个人很懒，什么都没有留下" :
                    (MessageFormatter.newBuilder("个人签名:").append(userInfo.brief_intro).toString()));
            tvUserCompany.setTextColor(ContextCompat.getColor(mContext, org.lorsanex.footstone.R.color.colorDrakGray));
        }
        // The early return leaves the name, avatar and company line as set above. It skips the
        // counts, follow state and video section.
        if (userInfo.is_black == 1)  // 黑名单 只显示名称
        {
            ivUserFollow.setVisibility(View.GONE);
            llUserData.setVisibility(View.GONE);
            llUserVideo.setVisibility(View.GONE);
            return;
        }
        updateFollowButton(userInfo.is_follow == 1);
        llUserData.setVisibility(View.VISIBLE);
        // getCountInfo() is dereferenced directly, so it must be non-null for users that are not
        // blacklisted.
        tvUserLiked.setText(userInfo.getCountInfo().getThumbCountString());
        tvUserVideo.setText(userInfo.getCountInfo().getVideoCountString());
        tvUserFans.setText(userInfo.getCountInfo().getFansCountString());
        // 如果是企业认证用户, 显示企业信息
        if (status == 3)
        {
            // 企业签名
            tvUserIntro.setVisibility(View.VISIBLE);
            tvUserIntro.setText(TextUtils.isEmpty(userInfo.brief_intro) ?
                    "企业签名:这个人很懒，什么都没有留下" :
                    (MessageFormatter.newBuilder("企业签名:").append(userInfo.brief_intro).toString()));
            // 联系电话
            phoneNumber = userInfo.mobile_no;
            // Only the phone rows' visibility depends on the number here. The number itself is
            // kept in phoneNumber for the call dialog.
            if (TextUtils.isEmpty(phoneNumber))
            {
                tvUserPhone.setVisibility(View.GONE);
                tvUserPhoneHint.setVisibility(View.GONE);
            }
            else
            {
                tvUserPhone.setVisibility(View.VISIBLE);
                tvUserPhoneHint.setVisibility(View.VISIBLE);
            }
            // 企业简介
            tvUserCompanyIntro.setVisibility(View.VISIBLE);
            // An empty company intro hides the row, overriding the VISIBLE set just above.
            if (!TextUtils.isEmpty(cc.company_intro))
            {
                tvUserCompanyIntro.setVisibility(View.VISIBLE);
                tvUserCompanyIntro.setText(cc.company_intro);
            }
            else
            {
                tvUserCompanyIntro.setVisibility(View.GONE);
            }
            // 地址
            tvUserCompanyAddress.setVisibility(View.GONE); // 隐藏地址显示
            // The address row stays hidden, but its text is still set because the address click
            // handler reads its text from this view.
            tvUserCompanyAddress.setText(cc.company_addr);
        }
        else
        {
            // Non-certified users get every company row hidden, so nothing lingers from an earlier
            // certified render.
            tvUserIntro.setVisibility(View.GONE);
            tvUserPhone.setVisibility(View.GONE);
            tvUserPhoneHint.setVisibility(View.GONE);
            tvUserCompanyIntro.setVisibility(View.GONE);
            tvUserCompanyAddress.setVisibility(View.GONE);
        }
        // 视频列表组控件显示
        llUserVideo.setVisibility(View.VISIBLE);
        // 自己不能关注自己
        if (currentUserId.equals(String.valueOf(userInfo.uid)))
        {
            // currentUserId is compared as a string, so uid 42 matches "42", and it must be
            // non-null. On the viewer's own page the follow button is hidden and the list is
            // titled as their own.
            ivUserFollow.setVisibility(View.GONE);
            tvVideoTitle.setText("我的视频");
        }
        else
        {
            ivUserFollow.setVisibility(View.VISIBLE);
            tvVideoTitle.setText("TA的视频");
        }
    }

    /*
     * 点击事件处理
     */
    @OnClick({R.id.tv_user_phone, R.id.tv_user_follow, R.id.tv_user_company_address})
    public void onViewClicked(View view)
    {
        // The base class's isCanClick can reject a click, in which case nothing happens.
        if (!isCanClick(view))
        {
            return;
        }
        switch (view.getId())
        {
            // 打电话
            case R.id.tv_user_phone:
            {
                // The dialog shows the stored phoneNumber with cancel and call buttons. The
                // listener below treats button 1 as the call button.
                AlertDialog alert = AlertDialog.newInstance("",
                        phoneNumber,
                        "取消",
                        "呼叫", 0);
                alert.setClickListener(new AlertDialog.ButtonClickListener()
                {
                    @Override
                    public void onButtonClick(int button)
                    {
                        // Both outcomes are reported below, with item_id set to the page's userId
                        // and item_type "call" or "cancle".
                        String action = button == 1 ? "call" : "cancle";
                        if (button == 1)
                        {
                            // The number is set before the permission request so the requester has
                            // it when the result comes back.
                            permissionRequester.phoneNumber = phoneNumber;
                            permissionRequester
                                    .questPermissions(new String[]{
                                            Manifest.permission.CALL_PHONE
                                    });
                        }
                        // 上报联系记录
                        ResultCallback<Object> callback = new ResultCallback<Object>(null)
                        {
                            // The report's response is ignored.
                            @Override
                            public void onSuccess(Object result)
                            {
                            }
                        };
                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        params.put("item_id", userId);
                        params.put("item_type", action);
                        HttpClient.post("/about/contact/add", params, callback);
                    }
                });
                alert.show(getMyFragmentManager(), "Call");
            }
            break;
            // 关注或取消关注
            case R.id.iv_user_follow:
            {
                if (mPresenter != null)
                {
                    UserPagePresenter presenter = (UserPagePresenter) mPresenter;
                    CachedUser userInfo = presenter.userInfo;
                    int followUid = userInfo.uid;
                    // Toggles the follow state: a current is_follow of 1 sends 0, and any other
                    // value sends 1.
                    int followDo = userInfo.is_follow == 1 ? 0 : 1;
                    if (!HttpClient.isLoggedIn())
                    {
                        // When logged out, the action is stored as "uid_do", e.g. "42_1", under
                        // the same key string and in the same format that rxFollowChange parses.
                        SharedUtils.put("/user/follow/do", followUid + "_" + followDo);
                    }
                    else
                    {
                        // When logged in, the request is sent and UserPageFollowCallback gets the
                        // presenter, uid and action to handle the response.
                        HttpClient.follow("my_follow",
                                followUid, followDo,
                                new UserPageFollowCallback(presenter, followDo, followUid, followDo));
                    }
                }
            }
            break;
            // 公司地址点击事件
            case R.id.tv_user_company_address:
            {
                // Reads the hidden address view filled by showVideoInfo, so the text is whatever
                // the last certified render set, or empty.
                final String address = tvUserCompanyAddress.getText().toString();
                ClipboardManager cmb = (ClipboardManager)
                        mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", address));
                ToastUtils.show(mContext, "地址已复制到剪切板");
                final List<String> names = new ArrayList<>();
                // Map apps are detected by their data directories. names keeps a fixed order
                // (Tencent, Amap, Baidu), and the dialog position indexes it directly.
                if (MessageFormatter.fileExists("/data/data/com.tencent.map"))
                {
                    names.add("腾讯地图");
                }
                if (MessageFormatter.fileExists("/data/data/com.autonavi.minimap"))
                {
                    names.add("高德地图");
                }
                if (MessageFormatter.fileExists("/data/data/com.baidu.BaiduMap"))
                {
                    names.add("百度地图");
                }
                // 显示一个选择列表 用户选择导航的地图类型
                if (names.size() > 0)
                {
                    // With no map app found, the address is only copied. Example: with only Amap
                    // and Baidu present, names is [高德地图, 百度地图], so position 1 opens Baidu.
                    String[] mItems = new String[names.size()];
                    names.toArray(mItems);
                    SelectDialog dialog = SelectDialog.newInstance();
                    dialog.items = mItems;
                    dialog.setOnItemClickListener(new SelectDialog.SelectListener()
                    {
                        @Override
                        public void onSelect(SelectDialog dialog, int position)
                        {
                            // 按选择的地图打开导航
                            switch (names.get(position))
                            {
                                // 腾讯地图
                                case "腾讯地图":
                                {
                                    // Each launch is wrapped so that an exception from
                                    // startActivity, such as ActivityNotFoundException when
                                    // nothing handles the URI, is only logged.
                                    try
                                    {
                                        String url = "qqmap://map/routeplan?" +
                                                "type=drive" +
                                                "&to=" + Uri.encode(address) +
                                                "&policy=2" +
                                                "&referer=myapp";
                                        Intent intent = new Intent();
                                        intent.setData(Uri.parse(url));
                                        startActivity(intent);
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                                // 高德地图
                                case "高德地图":
                                {
                                    try
                                    {
                                        String url = "androidamap://keywordNavi?" +
                                                "sourceApplication=softname" +
                                                "&keyword=" + Uri.encode(address) + " " +
                                                "&style=2";
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(url));
                                        // setPackage limits the VIEW intent to the Amap package.
                                        intent.setPackage("com.autonavi.minimap");
                                        startActivity(intent);
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                                // 百度地图
                                case "百度地图":
                                {
                                    try
                                    {
                                        Intent intent = new Intent();
                                        intent.setData(Uri.parse("baidumap://map/geocoder?" +
                                                "src=openApiDemo&address=" + Uri.encode(address)));
                                        startActivity(intent);
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            }
                        }
                    });
                    dialog.show(getMyFragmentManager(), "Select");
                }
            }
            break;
        }
    }

    /*
     * rxBus处理 分类事件分发
     */
    // 视频或用户信息发送变化 评论变化 评论数量变化
    @Subscribe(tags = @Tag("/comment/comment/add"), thread = ThreadMode.MAIN_THREAD)
    public void rxCommentAdd(String commentIDString)
    {
        // Integer.valueOf throws NumberFormatException for a non-numeric payload.
        int commentId = Integer.valueOf(commentIDString);
        if (mPresenter != null)
        {
            UserPagePresenter presenter = (UserPagePresenter) mPresenter;
            // Passes true for an added comment, while rxCommentDel passes false for a removed one.
            presenter.updateLikeState(commentId, true);
        }
    }

    @Subscribe(tags = @Tag("/comment/comment/del"), thread = ThreadMode.MAIN_THREAD)
    public void rxCommentDel(String commentIDString)
    {
        int commentId = Integer.valueOf(commentIDString);
        if (mPresenter != null)
        {
            UserPagePresenter presenter = (UserPagePresenter) mPresenter;
            presenter.updateLikeState(commentId, false);
        }
    }

    // 关注状态变化
    @Subscribe(tags = @Tag("/user/follow/do"), thread = ThreadMode.MAIN_THREAD)
    public void rxFollowChange(String followString)
    {
        // The payload is "uid_do": "42_1" means uid 42 with action 1 (followed). A payload without
        // "_" throws ArrayIndexOutOfBoundsException.
        String[] followArray = followString.split("_");
        int followUid = Integer.valueOf(followArray[0]);
        int followDo = Integer.valueOf(followArray[1]);
        // Only events for this page's user matter. The button updates even when no listed video
        // matches.
        if (followUid == userId)
        {
            updateFollowButton(followDo == 1);
            if (mPresenter != null)
            {
                boolean hasUpdate = false;
                UserPagePresenter presenter = (UserPagePresenter) mPresenter;
                for (int p = 0; p < presenter.adapter.getDataCount(); p++)
                {
                    VideoInfo video = (VideoInfo) presenter.adapter.getItem(p);
                    if (followUid == video.uid)
                    {
                        hasUpdate = true;
                        video.is_follow = followDo == 1;
                        // The payload "update" lets the adapter do a partial rebind of the changed
                        // item.
                        presenter.adapter.notifyItemChanged(p, "update");
                    }
                }
                if (hasUpdate)
                {
                    // The user info reloads only when a listed video matched.
                    presenter.loadUserInfo();
                }
            }
        }
    }

    // 视频和用户信息 分享信息变化
    @Subscribe(tags = @Tag("/user/share/share"), thread = ThreadMode.MAIN_THREAD)
    public void rxSharedChange(String itemIDString)
    {
        int itemId = Integer.valueOf(itemIDString);
        if (mPresenter != null)
        {
            UserPagePresenter presenter = (UserPagePresenter) mPresenter;
            for (int p = 0; p < presenter.adapter.getDataCount(); p++)
            {
                VideoInfo video = (VideoInfo) presenter.adapter.getItem(p);
                if (itemId == video.item_id)
                {
                    // Share events change only matching video entries; the user info is not
                    // reloaded.
                    video.sharedDo();
                    presenter.adapter.notifyItemChanged(p, "update");
                }
            }
        }
    }

    @Subscribe(tags = @Tag("/user/thumb/do"), thread = ThreadMode.MAIN_THREAD)
    public void rxThumbChange(String thumbString)
    {
        // The payload is "itemId_do". A matching video applies thumbDo, and the user info is
        // reloaded so its counts follow.
        String[] thumbArray = thumbString.split("_");
        int thumbId = Integer.valueOf(thumbArray[0]);
        int thumbDo = Integer.valueOf(thumbArray[1]);
        if (mPresenter != null)
        {
            boolean hasUpdate = false;
            UserPagePresenter presenter = (UserPagePresenter) mPresenter;
            for (int p = 0; p < presenter.adapter.getDataCount(); p++)
            {
                VideoInfo video = (VideoInfo) presenter.adapter.getItem(p);
                if (thumbId == video.item_id)
                {
                    hasUpdate = true;
                    video.thumbDo(thumbDo);
                    presenter.adapter.notifyItemChanged(p, "update");
                }
            }
            if (hasUpdate)
            {
                presenter.loadUserInfo();
            }
        }
    }

    // 有人删除新视频
    @Subscribe(tags = @Tag("/video/home/del"), thread = ThreadMode.MAIN_THREAD)
    public void rxVideoDel(String itemIDString)
    {
        int itemId = Integer.valueOf(itemIDString);
        if (mPresenter != null)
        {
            boolean hasUdate = false;
            UserPagePresenter presenter = (UserPagePresenter) mPresenter;
            for (int p = 0; p < presenter.adapter.getDataCount(); p++)
            {
                VideoInfo video = (VideoInfo) presenter.adapter.getItem(p);
                if (itemId == video.item_id)
                {
                    hasUdate = true;
                    presenter.adapter.removeItem(p);
                }
            }
            // 如果列表为空, 显示空提示
            if (presenter.adapter.getDataCount() == 0)
            {
                // Shown when the list is empty after the removals.
                presenter.updateEmptyView();
            }
            if (hasUdate)
            {
                // Reloads the user info after a removal so its video count follows.
                presenter.loadUserInfo();
            }
        }
    }
}
