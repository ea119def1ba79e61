/*
 * Shows another user's profile and a grid of their videos. onStart takes the user id from the view
 * and the own open id from preferences, sets up a three-column grid and calls loadData. loadData
 * fetches the profile first, then the video list, unless is_black is 1. Refresh and load-more
 * share pageIndex, sortOrder and hasMore with the reply handlers, and an empty page stops
 * load-more until the next refresh. A click saves the current list to the database in grid order
 * and opens the video screen with a title built from the user's name.
 */
package app.video.ui;

import android.content.Context;

import cn.cyrodor.library.widget.RatioImageView;
import cn.cyrodor.minivideo.view.VideoActivity;

import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.SharedUtils;

import app.main.decor.GridSpacingDecoration;
import app.home.model.CachedUser;
import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

import common.support.AppHelper;

public class UserPagePresenter extends BaseListPresenter<VideoInfoView> {

    public int userId;
    public String openId;
    /**
     * Sort sent with each video request: DOWN for the first load and for load-more, UP for
     * pull-to-refresh.
     */
    public String sortOrder = "DOWN";
    public int pageIndex = 1;
    /**
     * Cleared when a page comes back empty or null; startRecord-style load-more then returns early
     * until startRefresh sets it again.
     */
    public boolean hasMore = true;

    public CachedUser userInfo;
    public VideoGridAdapter commentAdapter;

    public void loadData() {
        // 开始刷新
        sortOrder = "DOWN";
        pageIndex = 1;

        onStartAsync();
        loadUserInfo();
    }

    @Override
    public void startLoadMore() {
        // Once hasMore is false, super.startLoadMore is not called either.
        if(! hasMore) return;
        super.startLoadMore();
        sortOrder = "DOWN";
        pageIndex++;
        loadComments();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        sortOrder = "UP";
        pageIndex = 1;
        hasMore = true;
        loadComments();
    }

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    @Override
    public int getLayoutType() {
        return 2;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    public class VideoGridAdapter extends BaseRecyclerAdapter {
        public VideoGridAdapter(Context context) {
            super(context, org.lorsanex.footstone.R.layout.layout_reviews_item);
        }

        /**
         * A bind that carries payloads, such as the "update" sent by updateLikeState, skips
         * rebinding, so the thumbnail is not reloaded; only a full bind reaches setItemData.
         */
        @Override
        public void onBindViewHolder(SuperRecyclerHolder holder, int position, List payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object obj) {
            VideoInfo videoInfo = (VideoInfo) obj;
            RatioImageView ivThumb = (RatioImageView) helper.getView(org.lorsanex.footstone.R.id.iv_thumb);

            // The corner radius is the dp_4 dimension in pixels, truncated to an int.
            int radius = (int) mContext.getResources().getDimension(R.dimen.dp_4);
            AppHelper.loadRoundImage(mActivity, videoInfo.cover_url, ivThumb, radius, org.lorsanex.footstone.R.mipmap.picture_fill);
        }
    }

    public final void loadUserInfo() {
        LinkedHashMap<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("uid", userId);

        ResultCallback callback = new ResultCallback<CachedUser>(null) {
            @Override
            public void onSuccess(CachedUser cached) {
                // The profile is kept in userInfo because onItemClicked reads it to build the
                // screen title.
                userInfo = cached;
                mView.showVideoInfo(cached, openId);

                // 黑名单
                if (cached.is_black == 1) {
                    // When is_black is 1, no videos are loaded, so the loading state is ended
                    // here; otherwise loadComments ends it in its own onFinish.
                    onFinishAsync();
                }
                else {
                    loadComments();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showMessage(errorMsg);
                // A failed profile load closes the screen.
                if (mView != null) {
                    mView.exit();
                }
            }
        };
        String url = "/user/other/info";
        HttpClient.request(url, dataMap, callback);
    }

    public void loadComments() {
        // The request asks for userId's videos under the user media type with no extra uid list.
        // sort and page are copied now, so later changes to the fields do not alter this request.
        String mediaType = "user";
        int source = 0;
        String uids = "";
        String sort = sortOrder;
        int page = pageIndex;
        ResultCallback callback = new ResultCallback<List<VideoInfo>>(null) {

            @Override
            public void onSuccess(List<VideoInfo> result) {
                // The reply checks the current pageIndex, not the copied page; page 1 clears the
                // grid before the rows are appended.
                if (pageIndex == 1) {
                    endRefresh();
                    commentAdapter.clearDatas();
                }

                commentAdapter.notifyDataChangedAfterLoadMore(result, false);

                // An empty or null page clears hasMore, which stops further load-more.
                if (result == null || result.size() == 0) {
                    hasMore = false;
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showMessage(errorMsg);
                // A failed later page is stepped back, so the next load-more asks for it again.
                if (pageIndex == 1) {
                    endRefresh();
                }
                else {
                    pageIndex--;
                    endLoadMore();
                }
            }

            @Override
            public void onFinish() {
                onFinishAsync();
            }

        };
        HttpClient.loadVideoList(source, mediaType, userId, uids, sort, page, callback);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The view's getPosition value is used as the id of the user whose profile is shown.
        userId = mView.getPosition();
        openId = SharedUtils.getString("UserOpenId", "");

        // The grid gets dp_5 spacing in both directions.
        recyclerView.addItemDecoration(new GridSpacingDecoration(
                mActivity.getResources().getDimensionPixelSize(R.dimen.dp_5),
                mActivity.getResources().getDimensionPixelSize(R.dimen.dp_5),
                false));
        commentAdapter = new VideoGridAdapter(mActivity);
        bindAdapter(commentAdapter, false);

        loadData();
    }

    /**
     * Every row whose item_id equals videoId is changed and redrawn with the "update" payload,
     * which the adapter treats as a partial bind.
     */
    public void updateLikeState(int videoId, boolean isComment) {
        for (int i = 0; i < commentAdapter.getDataCount(); i++) {
            VideoInfo video = (VideoInfo) commentAdapter.getItem(i);
            if(videoId == video.item_id) {
                video.commentDo(isComment);
                commentAdapter.notifyItemChanged(i, "update");
            }
        }
    }

    @Override
    public void onItemClicked(int position) {
        // The stored video table is replaced by the current grid list, with sort set to each row's
        // position, so the saved rows keep grid order; for example, the third row gets sort 2.
        DbManager.getInstance().delete(VideoInfo.class);
        List<VideoInfo> list = commentAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).sort = i;
        }
        DbManager.getInstance().save(list);

        VideoInfo videoInfo = (VideoInfo) commentAdapter.getItem(position);

        StringBuffer title = new StringBuffer();
        // The own-profile title is used when the stored open id equals the user's uid as text.
        // Otherwise the title is the quoted name with a fixed suffix.
        if (openId.equals(String.valueOf(userInfo.uid))) {
            title.append("我的视频");
        }
        else {
            title.append("\"");

            // Display width counts each ideograph in U+4E00 to U+9FA5 as 1 and any other character
            // as 0.5, rounded up. A name wider than 5 is cut to 5 characters plus its count of
            // half-width characters, at most 10 in all. For example, "abcdefghijkl" has width 6
            // and dif 6, capped to 5, so the first 10 characters are kept and an ellipsis is
            // added.
            double len = 0;
            String showName = userInfo.getShowName();
            for (int i = 0; i < showName.length(); i++) {
                String word = showName.substring(i, i + 1);
                if (word.matches("[\u4E00-\u9FA5]")) {
                    len = len + 1;
                }
                else {
                    len = len + 0.5;
                }
            }
            len = Math.ceil(len);

            int count = showName.length();
            int dif = count - (int) len;

            if (len > 5) {
                if (dif > 5) {
                    dif = 5;
                }
                title.append(showName.substring(0, 5 + dif));
                title.append("...");
            }
            else {
                title.append(showName);
            }

            title.append("\"");
            title.append("的视频");
        }

        // The clicked video's uid, the current pageIndex and the clicked position go to the video
        // screen with the built title.
        mView.advance(VideoActivity.class, "user", videoInfo.uid, pageIndex, position, title.toString());
    }

}
