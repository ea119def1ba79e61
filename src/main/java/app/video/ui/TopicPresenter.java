/*
 * Drives a topic screen. onStart sets up spacing and the topic list adapter, then requests topic
 * videos for an id read from the view's span count, handled by MusicListCallback. loadHostTopics
 * fetches host topics into topicListAdapter. The page field is shared by refresh, load more and
 * the callback: refresh and onFinish reset it to 1, load more increments it, and an error on a
 * later page decrements it. addTopicHeader builds a header of topic groups, and each group row
 * nests a three-column preview of at most three videos. Tapping a preview saves that group's
 * videos locally in order, then opens the video screen.
 */
package app.video.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyrodor.minivideo.view.TopicActivity;
import cn.cyrodor.minivideo.view.VideoActivity;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.home.model.VideoAlbum;
import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.net.SpacingItemDecoration;
import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.BaseRecyclerDivider;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.listener.OnItemChildClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.db.DbManager;

public class TopicPresenter extends BaseListFragment<GridSpanProvider> {
    /**
     * page starts at 1. topicId is set in onStart from mView.getSpanCount() and sent as item_id.
     */
    public int page = 1, topicId;
    public TopicGroupAdapter topicGroupAdapter;
    public TopicListAdapter topicListAdapter;

    public void loadHostTopics() {
        ResultCallback<List<VideoAlbum>> resultCallback = new ResultCallback<List<VideoAlbum>>(null) {
            @Override
            public void onSuccess(List<VideoAlbum> returnInfo) {
                // Page 1 replaces the list and ends the refresh; later pages are appended.
                if (page == 1) {
                    topicListAdapter.clearDatas(true);
                    endRefresh();
                }
                topicListAdapter.notifyDataChangedAfterLoadMore(returnInfo, false);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                // A failed later page undoes the increment made in startLoadMore and ends
                // load-more, so the same page is requested again.
                if (page == 1)
                    endRefresh();
                else {
                    page--;
                    endLoadMore();
                }
            }

            @Override
            public void onFinish() {
                // Ends the async state, then shows the no-more footer.
                TopicPresenter.this.onFinishAsync();
                TopicPresenter.this.updateFooter();
            }
        };
        // The request is sent with an empty parameter map.
        Map<String, Object> params = new LinkedHashMap<>();
        HttpClient.request("/video/topic/host", params, resultCallback);
    }

    @Override
    public void updateFooter() {
        topicListAdapter.setFooterView(R.layout.footer_no_more);
        if (mView != null)
            mView.setRefreshEnabled(false);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The topic id comes from the view's span count and is sent below as item_id.
        topicId = mView.getSpanCount();
        RecyclerView recyclerView = this.recyclerView;
        SpacingItemDecoration decoration = new SpacingItemDecoration();
        int color = ContextCompat.getColor(mContext, R.color.red);
        new ColorDrawable(color);
        decoration.spacing = (int) mContext.getResources().getDimension(R.dimen.dp_5);
        mContext.getResources().getDimension(R.dimen.dp_1);
        // Spacing is dp_5 and starts at adapter position 1, skipping position 0, which
        // onItemClicked treats as the header.
        decoration.startPosition = 1;
        recyclerView.addItemDecoration(decoration);
        topicListAdapter = new TopicListAdapter(mActivity);
        // Load-more is turned off on the adapter, so pages move only through startLoadMore.
        topicListAdapter.setLoadMoreEnable(false);
        bindAdapter(topicListAdapter, true);
        // The topic-video response is handled by MusicListCallback with this presenter.
        ResultCallback resultCallback = new MusicListCallback(this);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("item_id", topicId);
        HttpClient.request("/video/home/topicvideo", params, resultCallback);
    }

    @Override
    public void startLoadMore() {
        // Increments page before fetching; the callback's error branch undoes it if the request
        // fails.
        ++page;
        loadHostTopics();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        // Resets to the first page so the callback clears the list before appending.
        this.page = 1;
        loadHostTopics();
    }

    @Override
    public void onFinish() {
        // Like refresh: page goes back to 1 and host topics are fetched again.
        this.page = 1;
        loadHostTopics();
    }

    @Override
    public boolean getPageType() {
        return false;
    }

    @Override
    public int getSpanCount() {
        // Fixed at two columns.
        return 2;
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
    public void onItemClicked(int position) {
        if (position == 0) return;
        mView.advance(TopicActivity.class, ((VideoAlbum) topicListAdapter.getItem(position - 1)).item_id);
    }

    /**
     * Inflates a new header on each call and sets it on topicListAdapter. A null or empty list
     * hides both the group list and the title. It then calls loadHostTopics with whatever page
     * currently holds.
     */
    public void addTopicHeader(List<VideoAlbum> list) {
        View header = mActivity.getLayoutInflater().inflate(R.layout.header_topic, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        header.setLayoutParams(layoutParams);
        RecyclerView hostList = (RecyclerView) header.findViewById(R.id.rv_topic_list);
        View titleView = header.findViewById(R.id.title_view);
        if (list != null && list.size() > 0) {
            hostList.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            topicGroupAdapter = new TopicGroupAdapter(mContext);
            topicGroupAdapter.setDatas(list);
            hostList.setLayoutManager(new LinearLayoutManager(mContext));
            hostList.setAdapter(topicGroupAdapter);
        } else {
            hostList.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
        topicListAdapter.setHeaderView(header);
        loadHostTopics();
    }


    /**
     * Rows of topic groups. A tap on ll_topic opens that group's topic.
     */
    public class TopicGroupAdapter extends BaseRecyclerAdapter implements OnItemChildClickListener {
        public BaseRecyclerDivider divider;

        public TopicGroupAdapter(Context context) {
            super(context, R.layout.item_topic_group);
            setOnItemChildClickListener(this);
        }

        @Override
        public void onItemChildClick(View view, int position) {
            // Looks the item up at the given position with no header offset, because this adapter
            // has no header.
            mView.advance(TopicActivity.class, ((VideoAlbum) getItem(position)).item_id);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object itemValue) {
            VideoAlbum topicInfo = (VideoAlbum) itemValue;
            RecyclerView videoList = (RecyclerView) helper.getView(R.id.rv_topic_list);
            videoList.setLayoutManager(new GridLayoutManager(mContext, 3));
            // One divider is created lazily and shared by all rows. Removing it before adding it
            // again stops a recycled row from stacking the same decoration twice.
            if (divider == null) {
                divider = new BaseRecyclerDivider(false, (int) mContext.getResources().getDimension(R.dimen.dp_10), ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.white));
            }
            videoList.removeItemDecoration(divider);
            videoList.addItemDecoration(divider);
            // Each bind makes a new preview adapter, filled by parsing the group's video_list JSON
            // into VideoInfo objects.
            TopicVideoAdapter adapter = new TopicVideoAdapter(TopicPresenter.this.mActivity, topicInfo.item_id, topicInfo.name);
            videoList.setAdapter(adapter);
            adapter.setDatas(JSON.parseArray(topicInfo.video_list, VideoInfo.class));
            helper.setText(R.id.tv_topic_name, topicInfo.name);
            helper.setItemChildClickListener(R.id.ll_topic);
        }
    }

    /**
     * Topic list rows showing a rounded cover and the topic name prefixed with "#".
     */
    public class TopicListAdapter extends BaseRecyclerAdapter {
        public TopicListAdapter(Activity context) {
            super(context, R.layout.item_topic_list);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object itemValue) {
            VideoAlbum topic = (VideoAlbum) itemValue;
            common.support.AppHelper.loadRoundImage(TopicPresenter.this.mActivity, topic.cover, (ImageView) helper.getView(R.id.iv_topic_cover), (int) mContext.getResources().getDimension(R.dimen.dp_4), R.drawable.image_default);
            helper.setText(R.id.tv_topic_name, "#" + topic.name);
        }
    }

    public class TopicVideoAdapter extends BaseRecyclerAdapter implements OnItemClickListener {

        public int topicId;
        public String topicName;

        /**
         * A single leading "#" is stripped, so "#travel" becomes "travel". A null name throws.
         */
        public TopicVideoAdapter(Context context, int topicId, String name) {
            super(context, R.layout.item_topic_video);
            this.topicId = topicId;
            if (name.startsWith("#")) {
                topicName = name.substring(1);
            } else {
                topicName = name;
            }
            setOnItemClickListener(this);
        }

        @Override
        public int getDataCount() {
            int count = super.getDataCount();
            return count > 3 ? 3 : count;
        }

        @Override
        public void onItemClick(View view, int position) {
            DbManager.getInstance().delete(VideoInfo.class);
            List<VideoInfo> videos = getDatas();
            for (int i = 0; i < videos.size(); i++) {
                VideoInfo video = videos.get(i);
                video.sort = i;
            }
            DbManager.getInstance().save(videos);
            mView.advance(VideoActivity.class, "topic", topicId, 1, position, topicName);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object itemValue) {
            VideoInfo video = (VideoInfo) itemValue;
            common.support.AppHelper.loadRoundImage(TopicPresenter.this.mActivity, video.cover_url, (ImageView) helper.getView(R.id.iv_video_cover), (int) mContext.getResources().getDimension(R.dimen.dp_4), R.drawable.image_default);
            // Only the rounded cover is shown; the extra text view is hidden on every bind.
            helper.setVisibility(R.id.tv_video_extra, false);
        }
    }
}
