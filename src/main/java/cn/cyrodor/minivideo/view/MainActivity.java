package cn.cyrodor.minivideo.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.home.model.MessageCount;
import app.video.ui.RecordPresenter;
import app.video.ui.RecordConfigCallback;
import app.video.ui.RecordView;
import app.net.ResultCallback;
import app.net.HttpClient;
import app.home.video.BaseLifecycleFragment;
import app.home.video.EssenceVideoFragment;
import app.home.video.NewestVideoFragment;
import app.home.video.TrainingFragment;
import app.home.video.UserCenterFragment;
import app.ui.callback.MainTypeReference;
import app.ui.dialog.BaseSizedDialog;

import cn.cyrodor.minivideo.MyApplication;
import cn.cyrodor.minivideo.view.dialog.PrivacyDialog;
import cn.cyrodor.minivideo.view.dialog.ShareDownloadDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BasePagerFragmentAdapter;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.mvp.IPresenter;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.ApkUtils;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.StatusBarUtils;
import org.lorsanex.footstone.utils.ToastUtils;
import org.lorsanex.footstone.widget.NoScrollViewPager;

public class MainActivity extends ActionBarActivity<RecordPresenter> implements RecordView {
    public ViewStub guideStub;
    @BindView(R.id.main_content)
    public NoScrollViewPager mainContent;
    @BindView(R.id.main_home_icon)
    public ImageView mainHomeIcon;
    @BindView(R.id.main_home_text)
    public TextView mainHomeText;
    @BindView(R.id.main_new_icon)
    public ImageView mainNewIcon;
    @BindView(R.id.main_new_text)
    public TextView mainNewText;
    @BindView(R.id.main_tab)
    public LinearLayout mainTab;
    @BindView(R.id.main_train_icon)
    public ImageView mainTrainIcon;
    @BindView(R.id.main_train_text)
    public TextView mainTrainText;
    @BindView(R.id.main_user_icon)
    public ImageView mainUserIcon;
    @BindView(R.id.main_user_text)
    public TextView mainUserText;
    @BindView(R.id.main_user_unread)
    public ImageView mainUserUnread;
    /**
     * Page that the pager and tab bar show once the fragments are built on the first layout pass.
     */
    public int initialTab = 0;
    /**
     * -1 means no tab chosen yet, so the first selectTab call never returns early.
     */
    public int selectedTab = -1;
    /**
     * Stays true until the end of the first onStart; while true, external links are only stored
     * because the pages do not exist yet.
     */
    public boolean firstLaunch = true;

    /**
     * Reads a topic from a VIEW link's query or from the extras; both topic_type and topic_id must
     * be non-empty, or nothing happens.
     */
    public void handleExternalIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String topicId = "";
            String topicType = "";
            if ("android.intent.action.VIEW".equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    topicType = uri.getQueryParameter("topic_type");
                    topicId = uri.getQueryParameter("topic_id");
                }
            } else if (intent.getExtras() != null) {
                topicType = intent.getExtras().getString("topic_type", "");
                topicId = intent.getExtras().getString("topic_id", "");
            }
            Logger.e("MainActivity externalParam data:" + topicType + " " + topicId);
            if (topicType == null || topicType.length() <= 0 || topicId == null || topicId.length() <= 0) {
                return;
            }
            // Type "0" is saved under "UserExternalOpen". After the first launch it also jumps to
            // page 0 and posts the id at once; on the first launch it is only saved.
            if (topicType.equals("0")) {
                SharedUtils.put("UserExternalOpen", topicId);
                if (!this.firstLaunch) {
                    this.mainContent.setCurrentItem(0, false);
                    RxBus.get().post("UserExternalOpen", topicId);
                }
            } else {
                // Any other type is saved as JSON; onStart sees "topic_type" in it and asks the
                // presenter to handle it 5 s later.
                HashMap hashMap = new HashMap();
                hashMap.put("topic_type", topicType);
                hashMap.put("topic_id", topicId);
                SharedUtils.put("UserMessageReceiver", JSON.toJSONString(hashMap));
            }
            // Clearing the URI means the VIEW branch finds no data when onStart calls this again.
            intent.setData(null);
        }
    }

    /**
     * The badge is shown when any of the four counts is above zero. Null or empty input hides it.
     */
    public void updateUnreadBadge(String simpleJSON) {
        if (!TextUtils.isEmpty(simpleJSON)) {
            MessageCount messageCount = JSON.parseObject(simpleJSON, MessageCount.class);
            if (messageCount.push_num > 0 || messageCount.notify_num > 0 || messageCount.msg_num > 0 || messageCount.note_num > 0) {
                this.mainUserUnread.setVisibility(View.VISIBLE);
                return;
            } else {
                this.mainUserUnread.setVisibility(View.INVISIBLE);
                return;
            }
        }
        this.mainUserUnread.setVisibility(View.INVISIBLE);
    }

    @Override
    public void exit() {
        long currentTimeMillis = System.currentTimeMillis();
        // Two back presses within 1000 ms send the task to the background instead of finishing.
        // For example, a press at 5000 shows the toast, and a press at 5800 moves back. A press at
        // 6200 instead gives 1200, so it shows the toast again and restarts the window.
        if (currentTimeMillis - this.oldClickTime < 1000) {
            moveTaskToBack(false);
            return;
        }
        this.oldClickTime = currentTimeMillis;
        ToastUtils.show(this.mActivity, R.string.exit_press_again);
    }

    @Override
    public void initPresenter() {
        IPresenter iPresenter = this.mPresenter;
        if (iPresenter != null) {
            ((RecordPresenter) iPresenter).initPresenter(this);
        }
    }

    @Override
    @SuppressLint({"InvalidWakeLockTag"})
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        handleExternalIntent();
        this.guideStub = (ViewStub) getView(R.id.guide_stub);
        ((MyApplication) getApplication()).getAppComponent().appManager().exitOtherActivity(this);
        this.mainTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the fragments and adapter are created only once,
                // after the tab bar has been laid out.
                MainActivity.this.mainTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ArrayList<Fragment> arrayList = new ArrayList<>();
                Fragment essenceFragment = new EssenceVideoFragment();
                essenceFragment.setArguments(BaseLifecycleFragment.newArguments(new Object[0]));
                arrayList.add(essenceFragment);
                Fragment newestFragment = new NewestVideoFragment();
                newestFragment.setArguments(BaseLifecycleFragment.newArguments(new Object[0]));
                arrayList.add(newestFragment);
                Fragment trainingFragment = new TrainingFragment();
                trainingFragment.setArguments(BaseLifecycleFragment.newArguments(new Object[0]));
                arrayList.add(trainingFragment);
                Fragment userCenterFragment = new UserCenterFragment();
                userCenterFragment.setArguments(BaseLifecycleFragment.newArguments(new Object[0]));
                arrayList.add(userCenterFragment);
                MainActivity.this.mainContent.setAdapter(new BasePagerFragmentAdapter(MainActivity.this.getSupportFragmentManager(), arrayList));
                // The limit equals the page count, so all four pages stay alive while switching.
                MainActivity.this.mainContent.setOffscreenPageLimit(arrayList.size());
                MainActivity.this.mainContent.setCurrentItem(MainActivity.this.initialTab);
                MainActivity mainActivity = MainActivity.this;
                // Because selectedTab is still -1, this call always applies the tab styling. If
                // onPageSelected also fires, the early return in selectTab makes that harmless.
                mainActivity.selectTab(mainActivity.initialTab);
            }
        });
        int i = SharedUtils.getInt("LaseUseVersion", 0);
        int versionCode = ApkUtils.getVersionCode();
        // A stored version of 0 means no earlier run, so the guide is shown.
        if (i == 0) {
            this.guideStub.inflate();
            getView(R.id.rl_main_guide).setOnClickListener(this);
        }
        if (i != versionCode) {
            // Coming from a version below 11 wipes every stored preference, including the privacy
            // agreement. Since this runs before the check below, the privacy dialog appears again.
            if (i < 11) {
                SharedUtils.clear();
            }
            SharedUtils.put("LaseUseVersion", ApkUtils.getVersionCode());
        }
        this.mainContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MainActivity.this.selectTab(position);
            }
        });
        if (SharedUtils.getInt("AgreetToPrivacyAgreement", 0) == 0) {
            PrivacyDialog privacyDialog = new PrivacyDialog();
            privacyDialog.setArguments(BaseSizedDialog.createArgs(new Object[0]));
            privacyDialog.setClickListener(new PrivacyDialog.ClickListener() {
                @Override
                public void onAction(int action) {
                    // Action 0 opens the policy page and action 1 records consent. Any other
                    // action records nothing, so the dialog returns on the next start.
                    if (action != 0) {
                        if (action == 1) {
                            SharedUtils.put("AgreetToPrivacyAgreement", 1);
                        }
                    } else {
                        MainActivity.this.advance(WebActivity.class, "小视频隐私权政策", "https://app-api.example/privacy/");
                    }
                }
            });
            privacyDialog.showDialog(getMyFragmentManager(), "Privacy");
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void onClick(View v) {
        if (!isCanClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.main_find:
                selectTab(2);
                break;
            case R.id.main_home:
                selectTab(0);
                break;
            case R.id.main_new:
                selectTab(1);
                break;
            // Both ids send the same configuration request, and only when HttpClient reports a
            // request can be made.
            case R.id.main_record:
            case R.id.main_record_icon:
                if (HttpClient.canRequest()) {
                    HttpClient.request("/about/configure/list", new LinkedHashMap<String, Object>(), new RecordConfigCallback(this.mPresenter));
                }
                break;
            case R.id.main_train:
                selectTab(2);
                break;
            case R.id.main_user:
                selectTab(3);
                break;
            case R.id.rl_main_guide:
                // The guide close view hides the inflated guide with GONE; it is not removed.
                this.guideStub.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Keep-screen-on is dropped whenever the activity pauses.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores keep-screen-on for tabs 0 and 1, and also before any tab is chosen (-1).
        if (this.selectedTab < 2) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // initView already handled the launch intent, so only later starts handle it here.
        if (!this.firstLaunch) {
            handleExternalIntent();
        }
        String string = SharedUtils.getString("UserMessageReceiver", "");
        // A saved push containing "topic_type" is handed to the presenter after 5 s. Otherwise, on
        // the first launch only, an empty task is posted.
        if (!(!TextUtils.isEmpty(string) && string.contains("topic_type"))) {
            if (this.firstLaunch) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed first-launch task currently has no work left.
                    }
                }, 5000L);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MainActivity.this.mPresenter != null) {
                        MainActivity.this.mPresenter.handlePushMessage();
                    }
                }
            }, 5000L);
        }
        this.firstLaunch = false;
    }

    @Subscribe(tags = {@Tag("/video/home/category")}, thread = ThreadMode.MAIN_THREAD)
    public void rxChangeToNew(String simpleJSON) {
        selectTab(1);
    }

    @Subscribe(tags = {@Tag("UserIsLogin")}, thread = ThreadMode.MAIN_THREAD)
    public void rxIsLogin(String simpleJSON) {
        // When logged out, the badge is hidden and the pending follow or thumb actions stay
        // stored.
        if (!SharedUtils.getBoolean("UserIsLogin", false)) {
            updateUnreadBadge(null);
            return;
        }
        // A pending follow is stored as "a_b". It is cleared before the request, so it is sent
        // only once even if the request fails, and the same "a_b" is posted back on success.
        final String pendingFollow = SharedUtils.getString("/user/follow/do", "");
        if (!TextUtils.isEmpty(pendingFollow)) {
            SharedUtils.put("/user/follow/do", "");
            String[] followParts = pendingFollow.split("_");
            final int followUid = Integer.valueOf(followParts[0]).intValue();
            final int followState = Integer.valueOf(followParts[1]).intValue();
            HttpClient.doFollow("my_follow", followUid, followState, new ResultCallback<String>(Integer.valueOf(followState)) {
                @Override
                public void onSuccess(String t) {
                    ((Integer) JSON.parseObject(t, new MainTypeReference(this)).get("is_follow")).intValue();
                    RxBus.get().post("/user/follow/do", followUid + "_" + followState);
                }
            });
        }
        // A pending thumb uses the same "a_b" form and the same send-once rule as the follow
        // above.
        final String pendingThumb = SharedUtils.getString("/user/thumb/do", "");
        if (TextUtils.isEmpty(pendingThumb)) {
            return;
        }
        SharedUtils.put("/user/thumb/do", "");
        String[] thumbParts = pendingThumb.split("_");
        final int videoId = Integer.valueOf(thumbParts[0]).intValue();
        final int thumbState = Integer.valueOf(thumbParts[1]).intValue();
        HttpClient.doThumb("video", videoId, thumbState, new ResultCallback(null) {
            @Override
            public void onSuccess(Object t) {
                RxBus.get().post("/user/thumb/do", videoId + "_" + thumbState);
            }
        });
    }

    @Subscribe(tags = {@Tag("UserMessageNumberChange")}, thread = ThreadMode.MAIN_THREAD)
    public void rxMsgNumChange(String simpleJSON) {
        updateUnreadBadge(simpleJSON);
    }

    @Subscribe(tags = {@Tag("UserMessageReceiver")}, thread = ThreadMode.MAIN_THREAD)
    public void rxMsgReceiver(String simpleJSON) {
        IPresenter iPresenter = this.mPresenter;
        if (iPresenter != null) {
            ((RecordPresenter) iPresenter).handlePushMessage();
        }
    }

    @Subscribe(tags = {@Tag("VideoInfo")}, thread = ThreadMode.MAIN_THREAD)
    public void rxVideoShare(String simpleJSON) {
        // Expects "type_videoId_userId"; only type 0 opens the dialog. For example, "0_15_7" shows
        // the share dialog for video 15 and user 7.
        String[] split = simpleJSON.split("_");
        if (split == null || split.length != 3 || Integer.valueOf(split[0]).intValue() != 0) {
            return;
        }
        int videoId = Integer.valueOf(split[1]).intValue();
        int userId = Integer.valueOf(split[2]).intValue();
        Object[] args = {videoId, userId};
        ShareDownloadDialog shareDownloadDialog = new ShareDownloadDialog();
        shareDownloadDialog.setArguments(BaseSizedDialog.createArgs(args));
        shareDownloadDialog.showDialog(getSupportFragmentManager(), "Download");
    }

    public void selectTab(int position) {
        // Reselecting the current tab does nothing, which also stops page-change callbacks from
        // looping back here.
        if (this.selectedTab == position) {
            return;
        }
        if (position == 0) {
            this.mainHomeIcon.setSelected(true);
            this.mainHomeText.setSelected(true);
            this.mainHomeText.setTextSize(ScreenUtils.px2sp(getResources().getDimension(R.dimen.sp_13)));
        } else if (position == 1) {
            this.mainNewIcon.setSelected(true);
            this.mainNewText.setSelected(true);
            this.mainNewText.setTextSize(ScreenUtils.px2sp(getResources().getDimension(R.dimen.sp_13)));
        } else if (position == 2) {
            this.mainTrainIcon.setSelected(true);
            this.mainTrainText.setSelected(true);
            this.mainTrainText.setTextSize(ScreenUtils.px2sp(getResources().getDimension(R.dimen.sp_13)));
        } else if (position == 3) {
            this.mainUserIcon.setSelected(true);
            this.mainUserText.setSelected(true);
            this.mainUserText.setTextSize(ScreenUtils.px2sp(getResources().getDimension(R.dimen.sp_13)));
        }
        // The old tab is read before selectedTab is updated at the end, so the previous tab can be
        // deselected and its styling compared.
        int i = this.selectedTab;
        if (i == 0) {
            this.mainHomeIcon.setSelected(false);
            this.mainHomeText.setSelected(false);
            this.mainHomeText.setTextSize(ScreenUtils.px2sp(getResources().getDimension(R.dimen.sp_12)));
        } else if (i == 1) {
            this.mainNewIcon.setSelected(false);
            this.mainNewText.setSelected(false);
            this.mainNewText.setTextSize(ScreenUtils.px2sp(getResources().getDimension(R.dimen.sp_12)));
        } else if (i == 2) {
            this.mainTrainIcon.setSelected(false);
            this.mainTrainText.setSelected(false);
            this.mainTrainText.setTextSize(ScreenUtils.px2sp(getResources().getDimension(R.dimen.sp_12)));
        } else if (i == 3) {
            this.mainUserIcon.setSelected(false);
            this.mainUserText.setSelected(false);
            this.mainUserText.setTextSize(ScreenUtils.px2sp(getResources().getDimension(R.dimen.sp_12)));
        }
        // Tab 0 gets a black bar and the others a white bar. Keep-screen-on changes only when
        // crossing between tab 0 and any other tab.
        if (position == 0) {
            this.mainTab.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.mContext, com.luck.picture.lib.R.color.black));
            if (this.selectedTab >= 1) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            this.mainTab.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.mContext, com.luck.picture.lib.R.color.white));
            if (this.selectedTab < 1) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        // On API 23+, tabs 1 and 2 switch the status bar mode. Leaving them also sets the stable,
        // hide-navigation and fullscreen layout flags so content draws behind the system bars
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (position != 1 && position != 2) {
                if (this.selectedTab == 1 || this.selectedTab == 2) {
                    StatusBarUtils.setStatusBarMode(this, false);
                    StatusBarUtils.setColorByTransparent(this);
                    this.mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                StatusBarUtils.setStatusBarMode(this, true);
                StatusBarUtils.setColorByTransparent(this);
            }
        }
        this.mainContent.setCurrentItem(position, false);
        this.selectedTab = position;
        // Tells listeners the new page index as a string, e.g. "2".
        RxBus.get().post("MainFragmentChange", String.valueOf(this.selectedTab));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public boolean useFragment() {
        return false;
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public boolean useLightMode() {
        return false;
    }

    @Override
    public boolean useSwipeFinish() {
        return false;
    }
}
