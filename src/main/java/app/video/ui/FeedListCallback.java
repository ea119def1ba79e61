/*
 * Turns a page of feed items into videos for VideoListPresenter, replacing the list on page 1 and
 * appending otherwise. On failure it shows the message, ends the running refresh or load-more and
 * refreshes the empty view.
 */
package app.video.ui;

import cn.cyrodor.library.widget.LoadingView;

import com.alibaba.fastjson.JSON;

import app.home.model.FeedItem;
import app.home.model.VideoInfo;
import app.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class FeedListCallback extends ResultCallback<List<FeedItem>> {
    
    public final VideoListPresenter host;

    public FeedListCallback(VideoListPresenter presenter) {
        super(null);
        host = presenter;
    }

    @Override
    public void onSuccess(List<FeedItem> feedList) {
        List<VideoInfo> list = new ArrayList<>();
        // A null or empty reply yields an empty list, which on page 1 clears the shown data.
        if (feedList != null && feedList.size() > 0) {
            for (FeedItem item : feedList) {
                // Each item's content holds a video as JSON.
                list.add(JSON.parseObject(item.content, VideoInfo.class));
            }
        }
        if (host.page == 1) {
            host.recyclerView.setData(list);
            LoadingView loadingView = host.loadingView;
            if (loadingView != null) {
                loadingView.hide();
            }
        } else {
            host.appendData(list);
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        host.showMessage(error);
        if (host.page == 1) {
            host.endRefresh();
        } else {
            host.endLoadMore();
            // Steps page back so the next load-more asks again for the page that failed; a failed
            // page 3 leaves page 2.
            host.page -= 1;
        }
        host.updateEmptyView();
    }

    @Override
    public void onFinish() {
        host.onFinishAsync();
    }
}
