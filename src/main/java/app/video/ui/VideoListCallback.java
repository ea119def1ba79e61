/*
 * Serves two callers, chosen by constructor. One sets the result type to a list of VideoInfo for
 * VideoListPresenter, the other to a list of ShareContent for SearchPresenter, and the unused host
 * is left null. Each handler checks presenter first, so a non-null presenter means the search
 * path.
 */
package app.video.ui;

import cn.cyrodor.library.widget.LoadingView;

import app.home.model.ShareContent;
import app.home.model.VideoInfo;
import app.net.ResultCallback;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * Delivers one page of videos to VideoListPresenter, or the search suggestions for a keyword (the
 * tag) to SearchPresenter.
 */
public class VideoListCallback extends ResultCallback {
    
    public final VideoListPresenter host;
    /**
     * Exactly one of host and presenter is non-null.
     */
    public final SearchPresenter presenter;

    public VideoListCallback(VideoListPresenter presenter) {
        super(null);
        // a page of videos; the search suggestions below are another type
        resultType = new TypeReference<List<VideoInfo>>() {}.getType();
        host = presenter;
        this.presenter = null;
    }

    public VideoListCallback(SearchPresenter presenter, Object tag) {
        super(tag);
        resultType = new TypeReference<List<ShareContent>>() {}.getType();
        host = null;
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        if (presenter != null) {
            // The tag given to the constructor comes back as text along with the suggestions.
            presenter.showSuggestions((List<ShareContent>) data, tag.toString());
            return;
        }
        List list = (List) data;
        // Page 1 replaces the data and hides the loading view; later pages are appended.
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
        if (presenter != null) {
            presenter.showMessage(error);
            // A failed lookup still delivers null suggestions for the tag.
            presenter.showSuggestions(null, tag.toString());
            return;
        }
        host.showMessage(error);
        if (host.page == 1) {
            host.endRefresh();
        } else {
            host.endLoadMore();
            // A failed load-more steps page back, for example from 3 to 2, so the same page is
            // asked for again.
            host.page -= 1;
        }
        host.updateEmptyView();
    }

    @Override
    public void onFinish() {
        if (presenter != null) {
            presenter.onFinishAsync();
            return;
        }
        host.onFinishAsync();
    }
}
