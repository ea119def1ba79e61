package app.video.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.lorsanex.footstone.adapter.BaseRecyclerDivider;
import org.lorsanex.footstone.adapter.listener.OnItemChildClickListener;
import org.lorsanex.footstone.presenter.BasePresenter;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

import app.home.model.PushSettings;
import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.ui.dialog.BaseSizedDialog;
import app.video.core.list.ListAdapter;
import app.video.ui.home.HomeView;

import cn.cyrodor.library.video.AlivcVideoListView;
import cn.cyrodor.library.video.PagerLayoutManager;
import cn.cyrodor.library.widget.LoadingView;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.dialog.CommentDialog;
import cn.cyrodor.minivideo.view.dialog.DownloadDialog;
import cn.cyrodor.minivideo.view.dialog.ShareDialog;
import cn.cyrodor.minivideo.view.dialog.WifiDialog;

/**
 * Base of the full-screen vertical video lists: the home feed (HomeVideoPresenter) and the video
 * screen (VideoListPresenter). onStart puts an AlivcVideoListView into the view's container; this
 * class holds the page adapter and the item actions (like, also by double tap, follow, comments,
 * share) and answers the list view's callbacks. Subclasses load the pages.
 */
public abstract class ListPresenter<V extends HomeView> extends BasePresenter<V> {
    /**
     * The list view. recyclerView is the same view, under the name the list callbacks use.
     */
    public AlivcVideoListView<VideoInfo> videoListView, recyclerView;
    public ListAdapter<VideoInfo> adapter;
    public LoadingView loadingView;
    /**
     * Divider of list pages; the pager has none, so it stays null here.
     */
    public BaseRecyclerDivider divider;
    /**
     * The mobile-data prompt while it is open; only one is shown at a time.
     */
    public WifiDialog wifiDialog;
    /**
     * True while a like request runs. FollowActionCallback clears it when the request ends.
     */
    public boolean loading;
    /**
     * The comment typed but not sent, offered again when the input opens.
     */
    public String inputContent;

    @Override
    public void onStart() {
        loadingView = mView.getLoadingView();
        adapter = new ListAdapter<>(mActivity, getLayoutId() != 0 ? getLayoutId() : R.layout.item_video_page);
        ItemListener itemListener = new ItemListener(this);
        adapter.setOnItemChildClickListener(itemListener);
        adapter.linkClickListener = new TopicClickListener(itemListener);
        videoListView = recyclerView = new AlivcVideoListView<>(mActivity);
        videoListView.setAdapter(adapter);
        // The next page's player is prepared ahead, so it starts at once when swiped to.
        videoListView.setPlayerCount(1);
        videoListView.setOnRefreshDataListener(new AlivcVideoListView.RefreshDataListener() {
            @Override
            public void onRefresh() {
                // A pull on the list, or an empty list, reloads page 1. Nearing the end of a
                // filled list asks for the next page.
                if (videoListView.refreshView.isRefreshing() || adapter.getDataCount() == 0) {
                    refresh();
                } else {
                    videoListView.isLoadingMore = true;
                    loadMore();
                }
            }
        });
        videoListView.setOnViewPagerListener(new PagerLayoutManager.OnViewPagerListener() {
            @Override
            public void onPageFirstAttached(int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                selectItem(position, true);
            }

            @Override
            public void onPageReleased(boolean isNext, int position) {
            }

            @Override
            public void onLayoutFinished(int position) {
                selectItem(position, false);
            }
        });
        videoListView.setOnDoubleClickListener(new DoubleTapCallback(this));
        videoListView.setPlayerProgressListener(new PageEventCallback(this));
        videoListView.setWifiChangeListener(new WifiCallback(this));
        videoListView.canPlay = true;
        mView.getContainer().addView(videoListView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshUserSetting();
    }

    public void refresh() {
        onRefresh();
    }

    public void loadMore() {
        onLoadMore();
    }

    /**
     * Subclasses request page 1 after this.
     */
    public void onRefresh() {
        reset();
    }

    public void onLoadMore() {
    }

    /**
     * Stops the playing page and clears the list's load state before the list is replaced.
     */
    public void reset() {
        if (videoListView == null) return;
        videoListView.stopPlay(true);
        videoListView.isRefreshing = false;
        videoListView.isLoadingMore = false;
        videoListView.loadFailed = false;
    }

    public void setData(List<VideoInfo> list) {
        videoListView.setData(list);
        stopLoading();
    }

    /**
     * Shows the list with the page at index first, as a tap on that item in the list before did.
     */
    public void setDataAndSelect(List<VideoInfo> list, int index) {
        PagerLayoutManager manager = videoListView.getPagerLayoutManager();
        manager.pendingPosition = index;
        manager.scrollToPositionWithOffset(index, 0);
        setData(list);
    }

    /**
     * Adds a further page after the current one, in the player's queue too, in the same order.
     */
    public void appendData(List<VideoInfo> list) {
        videoListView.isRefreshing = false;
        videoListView.isLoadingMore = false;
        if (list == null || list.isEmpty()) return;
        videoListView.removeEmptySources(list);
        for (VideoInfo item : list) {
            videoListView.listPlayer.addUrl(item.getLocalSource().getUri(), item.getUUID());
        }
        int start = adapter.items.size();
        adapter.items.addAll(list);
        adapter.notifyItemRangeInserted(start, list.size());
    }

    /**
     * Ends a failed first-page load; the list reloads once the network is back.
     */
    public void endRefresh() {
        videoListView.refreshView.setRefreshing(false);
        videoListView.isRefreshing = false;
        videoListView.loadFailed = true;
    }

    /**
     * Ends a failed further-page load.
     */
    public void endLoadMore() {
        videoListView.isRefreshing = false;
        videoListView.isLoadingMore = false;
        videoListView.loadFailed = true;
    }

    public void stopLoading() {
        if (loadingView != null) loadingView.hide();
    }

    public void updateEmptyView() {
        if (adapter != null && adapter.getDataCount() == 0) stopLoading();
    }

    /**
     * A list shown from the cache needs no request.
     */
    public void onCacheLoaded() {
        updateEmptyView();
    }

    /**
     * Plays while the screen is shown and pauses when it is hidden.
     */
    public void onVisibilityChanged(boolean visible) {
        if (videoListView == null) return;
        videoListView.canPlay = visible;
        if (visible) {
            videoListView.resumePlay();
        } else {
            videoListView.pausePlay(false);
        }
    }

    /**
     * The "auto_play" user setting lets videos play on mobile data without asking.
     */
    public void refreshUserSetting() {
        String json = SharedUtils.getString("/user/index/usersetting", "");
        PushSettings settings = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, PushSettings.class);
        videoListView.setMobileAutoPlay(settings != null && settings.auto_play == 1);
    }

    public void updateCommentCount(int videoId, boolean added) {
        for (int i = 0; i < adapter.getDataCount(); i++) {
            VideoInfo info = adapter.getItem(i);
            if (info.item_id == videoId) {
                info.commentDo(added);
                adapter.updateItem(i, info);
            }
        }
    }

    public void updateFollow(int uid, int follow) {
        for (int i = 0; i < adapter.getDataCount(); i++) {
            VideoInfo info = adapter.getItem(i);
            if (info.uid == uid) {
                info.is_follow = follow == 1;
                adapter.updateItem(i, info);
            }
        }
    }

    /**
     * A like already shown by the tap is not counted again when its result comes back.
     */
    public void updateThumb(int videoId, int status) {
        for (int i = 0; i < adapter.getDataCount(); i++) {
            VideoInfo info = adapter.getItem(i);
            if (info.item_id == videoId && info.is_thumb != (status == 1)) {
                info.thumbDo(status);
                adapter.updateItem(i, info);
            }
        }
    }

    public void updateShareCount(int videoId) {
        for (int i = 0; i < adapter.getDataCount(); i++) {
            VideoInfo info = adapter.getItem(i);
            if (info.item_id == videoId) {
                info.sharedDo();
                adapter.updateItem(i, info);
            }
        }
    }

    /**
     * The page at index became the current one; byHand is true when it was swiped to.
     */
    public void selectItem(int index, boolean byHand) {
    }

    /**
     * Likes (status 1) or unlikes (status 0) a video. One request runs at a time.
     */
    public void praise(int status, long videoId) {
        if (loading) return;
        loading = true;
        HttpClient.praise(status, videoId, 0, "", new FollowActionCallback(this, status, (int) videoId, status));
    }

    /**
     * Follows the author uid of the video at position.
     */
    public void follow(int position, long uid) {
        HttpClient.followUser("my_follow", (int) uid, 1, new FeedFollowCallback(this, null, (int) uid, 1));
    }

    /**
     * Layout of a page; 0 takes item_video_page.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Kind of list: 0 the home feed, 1 the video screen.
     */
    public int getPageType() {
        return 0;
    }

    /**
     * Adverts and one's own videos take no like or follow.
     */
    public boolean canAct(VideoInfo info) {
        return info.advertise_id == 0 && !String.valueOf(info.uid).equals(SharedUtils.getString("UserOpenId", ""));
    }

    /**
     * Likes or unlikes the video at position. Logged out, the like is kept under
     * "/user/thumb/do" and MainActivity sends it after the login.
     */
    public void toggleThumb(int position, boolean likeOnly) {
        VideoInfo info = adapter.getItem(position);
        if (info == null || !canAct(info) || (likeOnly && info.is_thumb)) return;
        int status = info.is_thumb ? 0 : 1;
        if (!HttpClient.isLogin()) {
            SharedUtils.put("/user/thumb/do", info.item_id + "_" + status);
            HttpClient.checkLogin(mView.getMyFragmentManager());
            return;
        }
        if (loading) return;
        info.thumbDo(status);
        adapter.updateItem(position, info);
        praise(status, info.item_id);
    }

    /**
     * The tapped item's actions.
     */
    public static class ItemListener implements OnItemChildClickListener {
        public final ListPresenter outer;

        public ItemListener(ListPresenter outer) {
            this.outer = outer;
        }

        @Override
        public void onItemChildClick(View view, int position) {
            VideoInfo info = (VideoInfo) outer.adapter.getItem(position);
            if (info == null || !HttpClient.canClick()) return;
            switch (view.getId()) {
                case R.id.video_avatar:
                    HttpClient.openUserPage(outer.mView, info.uid);
                    break;
                case R.id.video_follow:
                    if (!outer.canAct(info) || info.is_follow) return;
                    if (!HttpClient.isLogin()) {
                        SharedUtils.put("/user/follow/do", info.uid + "_1");
                        HttpClient.checkLogin(outer.mView.getMyFragmentManager());
                        return;
                    }
                    outer.updateFollow(info.uid, 1);
                    outer.follow(position, info.uid);
                    break;
                case R.id.video_like:
                    outer.toggleThumb(position, false);
                    break;
                case R.id.video_comment: {
                    CommentDialog dialog = new CommentDialog();
                    dialog.setArguments(BaseSizedDialog.createArgs(info.item_id, info.getCountInfo().comment, info.is_uncomment));
                    dialog.show(outer.mView.getMyFragmentManager(), "Comment");
                    break;
                }
                case R.id.video_share: {
                    // Action 2 deletes one's own video; 1 reports another's.
                    boolean own = String.valueOf(info.uid).equals(SharedUtils.getString("UserOpenId", ""));
                    ShareDialog dialog = ShareDialog.newInstance("video", info.item_id, own ? 2 : 1,
                            info.title, info.description, info.cover_url);
                    dialog.itemListener = new DialogActionCallback(info);
                    // A video goes to a platform as a file: saved first, then the screen's
                    // "VideoInfo" prompt (index 0 the feed, 1 the video screen) opens that app.
                    dialog.setOnSharedListener((targetId, index, platform, ext) -> outer.mView.advance(new Intent(outer.mActivity,
                            DownloadDialog.class).putExtra("p0", index).putExtra("p1", JSON.toJSONString(info))
                            .putExtra("p2", outer.getPageType()).putExtra("p3", 0)));
                    dialog.showDialog(outer.mView.getMyFragmentManager(), "Share");
                    break;
                }
            }
        }
    }

    /**
     * Double tap likes the page; a swipe to the left opens the author's page.
     */
    public static class DoubleTapCallback implements AlivcVideoListView.DoubleClickListener {
        public final ListPresenter presenter;

        public DoubleTapCallback(ListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e, int position) {
            presenter.toggleThumb(position, true);
            return true;
        }

        public void onSlide(int position, boolean left) {
            VideoInfo info = (VideoInfo) presenter.adapter.getItem(position);
            if (left && info != null && info.advertise_id == 0) {
                HttpClient.openUserPage(presenter.mView, info.uid);
            }
        }
    }

    /**
     * Keeps each page's play position, so coming back to it resumes there.
     */
    public static class PageEventCallback implements AlivcVideoListView.PlayerProgressListener {
        public final ListPresenter presenter;

        public PageEventCallback(ListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onProgress(int position, long current, long duration, boolean completed) {
            VideoInfo info = (VideoInfo) presenter.adapter.getItem(position);
            if (info != null) {
                info.currentDuration = completed ? 0 : current;
                info.duration = duration;
            }
        }

        @Override
        public void showMessage(int position, String message) {
            ToastUtils.show(presenter.mContext, message);
        }

        @Override
        public void onPlayStarted(int position) {
            VideoInfo info = (VideoInfo) presenter.adapter.getItem(position);
            if (info != null) info.isStart = true;
        }
    }

    /**
     * Lets the list view reach the presenter for the mobile-data prompt.
     */
    public static class WifiCallback implements AlivcVideoListView.WifiChangeListener {
        public final ListPresenter presenter;

        public WifiCallback(ListPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
