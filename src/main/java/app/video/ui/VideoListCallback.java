package app.video.ui;

import cn.cyrodor.library.widget.LoadingView;

import app.net.ResultCallback;

import java.util.List;

/**
 * Delivers one page of videos to VideoListPresenter.
 */
public class VideoListCallback extends ResultCallback {
    
    public final VideoListPresenter host;

    public VideoListCallback(VideoListPresenter presenter) {
        super(null);
        host = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        List list = (List) data;
        // Page 1 goes through the recycler view and hides the loading view if there is one. Later
        // pages are appended.
        if (host.page == 1) {
            host.recyclerView.b(list);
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
        // The page number decides which gesture to end. The empty view is then refreshed in both
        // cases.
        if (host.page == 1) {
            host.endRefresh();
        } else {
            host.endLoadMore();
        }
        host.updateEmptyView();
    }

    @Override
    public void onFinish() {
        host.onFinishAsync();
    }
}
