package app.video.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.cyrodor.library.video.AlivcVideoListView;

/**
 * Holds the list view for SwipeRefreshLayout callbacks and declares no methods of its own.
 */
public class VideoRefreshListener implements SwipeRefreshLayout.h_2 {

    public final AlivcVideoListView video;

    public VideoRefreshListener(AlivcVideoListView video) {
        this.video = video;
    }
}
