/*
 * Lists a user's topics ten per page from /video/topic/list. onStart binds the adapter and calls
 * onFinish, which loads page 1; refresh also resets to page 1, while load-more requests the next
 * page. A page 1 response clears old rows and sets the load-more footer only when that page is
 * non-empty, and a failed later page steps page back. Tapping a topic opens TopicActivity only
 * when its state is 1.
 */
package app.video.ui;

import android.app.Activity;

import app.home.model.VideoAlbum;
import app.net.HttpClient;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.TopicActivity;

import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;

public class TopicListPresenter extends BaseListFragment<VideoLayoutProvider> {
    public int userId;
    public int page = 1;
    public TopicListAdapter topicAdapter;

    @Override
    public boolean getPageType() {
        return false;
    }

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    @Override
    public boolean hasScrollListener() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        userId = mView.getUserId();
        topicAdapter = new TopicListAdapter(mActivity);
        bindAdapter(topicAdapter, true);
        onFinish();
    }

    @Override
    public void onFinish() {
        onStartAsync();
        page = 1;
        onStartAsync();
        loadTopics();
    }

    @Override
    public void onItemClicked(int position) {
        VideoAlbum info = (VideoAlbum)topicAdapter.getItem(position);
        if (info.state == 1) {
            mView.advance(TopicActivity.class, info.item_id);
        }
    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
        page++;
        loadTopics();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        page = 1;
        loadTopics();
    }

    public void loadTopics() {
        ResultCallback callback = new ResultCallback<List<VideoAlbum>>(null) {
            @Override
            public void onSuccess(List<VideoAlbum> list) {
                // A first page replaces all rows; the footer appears only when it returned topics,
                // e.g. an empty first page leaves no footer.
                if (page == 1) {
                    endRefresh();
                    if (list.size() > 0) {
                        topicAdapter.setFooterView(R.layout.loadmore_default_footer);
                    } else {
                        topicAdapter.setFooterView(null);
                    }
                    topicAdapter.clearDatas();
                }
                topicAdapter.notifyDataChangedAfterLoadMore(list);
            }

            @Override
            public void onError(String ret) {
                super.onError(ret);
                showMessage(ret);
                if (page == 1) {
                    endRefresh();
                } else {
                    // Stepping back makes the next load-more request the same page again.
                    page--;
                    endLoadMore();
                }
            }

            @Override
            public void onFinish() {
                onFinishAsync();
                updateEmptyView();
            }
        };
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("uid", userId);
        params.put("page", page);
        params.put("limit", 10);
        HttpClient.request("/video/topic/list", params, callback);
    }

    public class TopicListAdapter extends BaseRecyclerAdapter {

        public TopicListAdapter(Activity activity) {
            super(activity, R.layout.topic_item);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object item) {
            VideoAlbum info = (VideoAlbum)item;
            helper.setText(R.id.text, info.name);
            // Active topics (state 1) show the participant count followed by 人参与, others show the
            // server's state_show text.
            helper.setText(R.id.count, (info.state == 1) ? (info.getVideoNumString() + "人参与") : info.state_show);
        }
    }
}
