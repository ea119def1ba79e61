/*
 * View contract for a list screen: it toggles refresh and load-more and exposes its RecyclerView.
 */
package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;

import org.lorsanex.footstone.mvp.IView;

public interface VideoListView extends IView {
    void setRefreshEnabled(boolean enabled);

    void setLoadMoreEnabled(boolean enabled);

    RecyclerView getRecyclerView();
}
