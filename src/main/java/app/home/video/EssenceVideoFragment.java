/*
 * Runs the home list screen of type "essence". It binds the header tabs, the search button, the
 * list, the loading view and the empty views, and passes visibility changes, retries and bus
 * events to a HomeVideoPresenter held in mPresenter. Clicking tab_0 while pendingLoad is set
 * resets the presenter and fills the list from the presenter's in-memory cache or from SharedUtils
 * storage. Unless the memory cache supplied a list, it then starts an async load and a refresh.
 * Bus handlers run on the main thread, parse numeric IDs from their String payloads and call
 * presenter update methods, each behind a null check on mPresenter.
 */
package app.home.video;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.model.ShareContent;
import app.home.model.VideoInfo;
import app.video.ui.HomeVideoPresenter;
import app.video.ui.ListPageView;
import app.video.ui.ListPresenter;

import cn.cyrodor.library.video.AlivcVideoListView;
import cn.cyrodor.library.widget.LoadingView;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.SearchActivity;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Random;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 首页 精华推荐 Fragment
 */
public class EssenceVideoFragment extends BaseLifecycleFragment<HomeVideoPresenter> implements ListPageView {
    public LinearLayout topContainer;
    public TextView essenceTab;
    public TextView miniProgramEntry;
    public ImageView searchButton;
    public RecyclerView recyclerView;
    public FrameLayout frameContainer;
    public LoadingView loadingView;
    public RelativeLayout emptyLayout;
    public ImageView emptyIcon;
    public TextView emptyTitle;
    public TextView emptyHint;
    public TextView retryButton;
    /**
     * Holds a JSON array of ShareContent stored by the "/search/search/cpc" event. It is parsed
     * again on every search click, and a random entry's title seeds the search screen.
     */
    public String searchKeyword = "";
    /**
     * Gates the tab_0 reload. This class only ever clears it, and while it is false tab_0 clicks
     * return without doing anything.
     */
    public boolean pendingLoad = false;


    @Override
    public boolean useRxBus() {
        return true;
    }

    /**
     * Same "essence" string that tab_0 and the external-open handler write into
     * presenter.category.
     */
    @Override
    public String getListType() {
        return "essence";
    }

    @Override
    public LoadingView getLoadingView() {
        return loadingView;
    }

    @Override
    public void onViewStateChange(boolean isVisible) {
        // The base class handles the visibility change first, then the presenter is told, so it
        // can react to the page being shown or hidden.
        super.onViewStateChange(isVisible);
        if (this.mPresenter != null) ((HomeVideoPresenter) this.mPresenter).onVisibilityChanged(isVisible);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.home_essence_video;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }


    @Override
    public void initPresenter() {
        // Hands this fragment to the presenter as its view. Nothing happens when no presenter
        // exists.
        if (this.mPresenter != null) ((HomeVideoPresenter) this.mPresenter).initPresenter(this);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Later code (onClick, showEmptyState, the click-listener setup below) dereferences these
        // views without null checks; only retryButton is checked.
        this.topContainer = (LinearLayout) this.getView(R.id.top_container);
        this.essenceTab = (TextView) this.getView(R.id.tab_0);
        this.miniProgramEntry = (TextView) this.getView(R.id.tab_1);
        this.searchButton = (ImageView) this.getView(R.id.ic_search);
        this.recyclerView = (RecyclerView) this.getView(R.id.recyclerview);
        this.frameContainer = (FrameLayout) this.getView(R.id.container);
        this.loadingView = (LoadingView) this.getView(R.id.loading_layout);
        this.emptyLayout = (RelativeLayout) this.getView(R.id.layout_empty);
        this.emptyIcon = (ImageView) this.getView(R.id.iv_empty);
        this.emptyTitle = (TextView) this.getView(R.id.tv_title);
        this.emptyHint = (TextView) this.getView(R.id.tv_hinit);
        this.retryButton = (TextView) this.getView(R.id.btn_retry);
        if (this.retryButton != null) {
            // Retry refreshes only when connected. Offline it just shows a toast and leaves the
            // empty state as it is.
            this.retryButton.setOnClickListener(v -> {
                if (!NetUtils.isConnected()) {
                    ToastUtils.show(mActivity, "请先连接网络~");
                } else {
                    if (EssenceVideoFragment.this.mPresenter != null) {
                        ((HomeVideoPresenter) EssenceVideoFragment.this.mPresenter).refresh();
                    }
                }
            });
        }
        // From Lollipop on, the header is padded by the status bar height so its contents sit
        // below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) this.topContainer
                .setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        // All three header controls route to onClick, which switches on the view ID.
        this.essenceTab.setOnClickListener(this);
        this.miniProgramEntry.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by isCanClick end here before any branch runs.
        if (!this.isCanClick(v)) return;
        switch (v.getId()) {
            case R.id.ic_search:
                // Random.nextInt requires a positive bound, so without suggested keywords the
                // search screen opens with none.
                List<ShareContent> albums = JSON.parseArray(this.searchKeyword,
                        ShareContent.class);
                if (albums == null || albums.isEmpty()) {
                    this.advance(SearchActivity.class);
                    break;
                }
                int count = albums.size();
                Random random = new Random();
                // Picks a uniform index in [0, count). For example, with 3 suggestions the index
                // is 0, 1 or 2, and that entry's title is passed on as the search keyword.
                int index = random.nextInt(count);
                String keySearch = albums.get(index).title;
                this.advance(SearchActivity.class, keySearch);
                break;
            case R.id.tab_0:
                // The flag is cleared before loading, so a second tap does nothing until
                // pendingLoad is set again.
                if (!this.pendingLoad) {
                    return;
                }

                this.pendingLoad = false;
                if (this.mPresenter != null) {
                    HomeVideoPresenter presenter = (HomeVideoPresenter) this.mPresenter;
                    // Records the tab being loaded. The memory-cache path below sets it back to -1
                    // once cached data is shown.
                    presenter.pendingTabIndex = presenter.tabIndex;
                    presenter.category = "essence";
                    // Clears paging state and empties the adapter, so items from an earlier load
                    // are not shown while the new data arrives.
                    presenter.reset();
                    presenter.adapter.clearDatas();
                    presenter.adapter.notifyDataSetChanged();
                    // The memory cache key is category + "_" + tabIndex, for example "essence_0"
                    // for tab index 0.
                    if (presenter.cache.containsKey(presenter.category + "_" + presenter.tabIndex)) {
                        String json = presenter.cache.get(presenter.category + "_" + presenter.tabIndex);
                        // An empty entry, or one that fails to parse into a list, falls through to
                        // the async load and refresh at the end of the branch.
                        if (!TextUtils.isEmpty(json) && json.length() > 0) {
                            List<VideoInfo> list = JSON.parseArray(json, VideoInfo.class);
                            if (list != null) {
                                presenter.reset();
                                presenter.pendingTabIndex = -1;
                                presenter.loadDirection = "DOWN";
                                // cached list is paged by 10 items
                                presenter.pageNum = list.size() / 10;
                                // Rounds the page count up. For example, 25 items give 25 / 10 =
                                // 2, and the remainder 5 adds one page, so pageNum is 3; 20 items
                                // give exactly 2.
                                if (list.size() % 10 > 0) {
                                    presenter.pageNum++;
                                }
                                // padVideos runs on the list before the list is handed to the
                                // video list view.
                                presenter.padVideos(list);
                                presenter.videoListView.setData(list);
                                if (presenter.loadingView != null) {
                                    presenter.loadingView.hide();
                                }
                                // A memory-cache hit returns here, so no network refresh is
                                // started.
                                presenter.onCacheLoaded();
                                return;
                            }
                        }
                    } else {
                        // Disk key has the form "/video/home/list_" + category + "_" + tabIndex.
                        // The in-memory key is the same without that prefix.
                        String json = SharedUtils.getString("/video/home/list_" + presenter.category + "_"
                                + presenter.tabIndex, "");
                        // Unlike the memory path, a disk hit only shows the stored list. It leaves
                        // pendingTabIndex, loadDirection and pageNum as they are, and execution
                        // continues to the refresh.
                        if (!TextUtils.isEmpty(json) && json.length() > 0) {
                            List<VideoInfo> list = JSON.parseArray(json, VideoInfo.class);
                            if (list != null) {
                                presenter.reset();
                                presenter.padVideos(list);
                                presenter.videoListView.setData(list);
                                if (presenter.loadingView != null) {
                                    presenter.loadingView.hide();
                                }
                            }
                        }
                    }
                    // Reached after a disk hit, after an empty or unparseable entry, or with no
                    // cache at all. The async start and the refresh fetch fresh data.
                    presenter.onStartAsync();
                    presenter.refresh();
                }

                break;
            case R.id.tab_1:
                // Queries a fixed content-provider URI and passes app ID, user name, page path,
                // type and an empty string as selection arguments. The cursor's contents are never
                // read, and a non-null cursor is only closed.
                ContentResolver resolver = this.mActivity.getContentResolver();
                Uri uri = Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram");
                String appId = "YOUR_WECHAT_APP_ID";
                String userName = "YOUR_MINI_PROGRAM_ID";
                String path = "pages/index/index";
                int miniProgramType = 0;
                String thirdPartName = "";
                String[] args = new String[]{appId, userName, path, String.valueOf(miniProgramType),
                        thirdPartName};
                Cursor cursor = resolver.query(uri, null, null, args, null);
                if (cursor != null) {
                    cursor.close();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Hides the presenter's loading indicator on stop, before the base class runs, so it is
        // not left showing when the screen returns.
        if (this.mPresenter != null && ((HomeVideoPresenter) this.mPresenter).loadingView != null) {
            ((HomeVideoPresenter) this.mPresenter).loadingView.hide();
        }
        super.onStop();
    }

    @Override
    public FrameLayout getContainer() {
        return this.frameContainer;
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/comment/comment/add")})
    public void rxCommentAdd(String value) {
        // The payload is the video ID as a decimal string; Integer.valueOf throws
        // NumberFormatException on anything else. true marks an added comment.
        int videoId = Integer.valueOf(value);
        if (this.mPresenter != null) {
            ((HomeVideoPresenter) this.mPresenter).updateCommentCount(videoId, true);
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/comment/comment/del")})
    public void rxCommentDel(String value) {
        // Same parsing as rxCommentAdd; false marks a deleted comment.
        int videoId = Integer.valueOf(value);
        if (this.mPresenter != null) {
            ((HomeVideoPresenter) this.mPresenter).updateCommentCount(videoId, false);
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "UserExternalOpen")})
    public void rxExternalOpen(String value) {
        // The payload only has to be non-empty. The number used comes from the "UserExternalOpen"
        // preference, which is then reset to "0" so it is consumed once. After that the essence
        // list is reset and reloaded.
        if (value != null && !TextUtils.isEmpty(value)) {
            if (this.mPresenter != null) {
                HomeVideoPresenter presenter = (HomeVideoPresenter) this.mPresenter;
                presenter.pendingTabIndex = presenter.tabIndex;
                presenter.category = "essence";
                presenter.externalOpen =
                        Integer.valueOf(SharedUtils.getString("UserExternalOpen", "0"));
                SharedUtils.put("UserExternalOpen", "0");
                presenter.reset();
                presenter.adapter.clearDatas();
                presenter.adapter.notifyDataSetChanged();
                presenter.onStartAsync();
                presenter.refresh();
            }
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/user/follow/do")})
    public void rxFollowChange(String value) {
        // The payload has the form "userId_followId"; for example "42_1" gives userId 42 and
        // followId 1. With fewer than two parts, params[1] throws ArrayIndexOutOfBoundsException.
        String[] params = value.split("_");
        int userId = Integer.valueOf(params[0]);
        int followId = Integer.valueOf(params[1]);
        if (this.mPresenter != null) {
            ((HomeVideoPresenter) this.mPresenter).updateFollow(userId, followId);
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {
            @Tag(value = "android.net.conn.CONNECTIVITY_CHANGE")})
    public void rxNetwotkChange(String value) {
        if (this.mPresenter != null) {
            ListPresenter presenter = (HomeVideoPresenter) this.mPresenter;
            // After a reconnect, the list reloads only if its last load failed; otherwise nothing
            // happens.
            if (NetUtils.isConnected()) {
                AlivcVideoListView videoListView = presenter.videoListView;
                if (videoListView.loadFailed) {
                    videoListView.reload();
                }
            }
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/search/search/cpc")})
    public void rxSearchCPCChange(String value) {
        if (value != null && !TextUtils.isEmpty(value)) {
            // Null or empty payloads are ignored, so the last suggestion list stays.
            this.searchKeyword = value;
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/user/share/share")})
    public void rxSharedChange(String value) {
        // The payload is the shared video's ID as a decimal string.
        int videoId = Integer.valueOf(value);
        if (this.mPresenter != null) {
            ((HomeVideoPresenter) this.mPresenter).updateShareCount(videoId);
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag(value = "/user/thumb/do")})
    public void rxThumbChange(String value) {
        // The payload has the form "videoId_thumbId" and is split the same way as the follow
        // event.
        String[] params = value.split("_");
        int videoId = Integer.valueOf(params[0]);
        int thumbId = Integer.valueOf(params[1]);
        if (this.mPresenter != null) {
            ((HomeVideoPresenter) this.mPresenter).updateThumb(videoId, thumbId);
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {
            @Tag(value = "/user/index/usersetting")})
    public void rxUserSettingChange(String value) {
        // The payload is not read; any event on this tag refreshes the user setting.
        if (this.mPresenter != null) {
            ((HomeVideoPresenter) this.mPresenter).refreshUserSetting();
        }
    }

    @Override
    public void showEmptyState(boolean show) {
        // The current params are updated in place and the top margin is set only while it is still 0, so the
        // empty layout sits below the header. Once the margin is nonzero this is skipped.
        RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) this.emptyLayout.getLayoutParams();
        if (newParams.topMargin == 0) {
            newParams.topMargin = this.topContainer.getHeight();
            this.emptyLayout.setLayoutParams(newParams);
        }

        // Visibility follows show in both directions, while the icon and texts change only when
        // showing.
        this.emptyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Connectivity at call time picks the message. Offline shows the network error with
            // the retry button; online shows the empty-result message and hides retry.
            if (!NetUtils.isConnected()) {
                this.emptyIcon.setImageResource(R.drawable.ic_video_list_network);
                this.emptyTitle.setText("网络连接错误");
                this.emptyHint.setVisibility(View.VISIBLE);
                this.emptyHint.setText("请检查网络连接后重试~");
                this.retryButton.setVisibility(View.VISIBLE);
            } else {
                this.emptyIcon.setImageResource(R.drawable.ic_video_list_empty);
                this.emptyTitle.setText("空空如也哦~");
                this.emptyHint.setVisibility(View.VISIBLE);
                this.emptyHint.setText("重新调整一下筛选类目吧");
                this.retryButton.setVisibility(View.GONE);
            }

        }
    }
}
