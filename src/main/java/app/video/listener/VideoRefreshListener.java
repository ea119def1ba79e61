package app.video.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.cyrodor.library.video.AlivcVideoListView;

/**
 * Hands a pull-to-refresh of the list view on to its refresh-data listener.
 */
public class VideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final AlivcVideoListView video;

    public VideoRefreshListener(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public void onRefresh() {
        if (video.refreshDataListener != null) video.refreshDataListener.onRefresh();
    }
}
