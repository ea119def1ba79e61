package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View contract for list pages: a shop key, the recycler, and a switch for pull-to-refresh.
 */
public interface ListPageView extends LoadingContainerView {

    String getShopKey();

    RecyclerView getRecyclerView();

    void setRefreshEnabled(boolean enabled);

}
