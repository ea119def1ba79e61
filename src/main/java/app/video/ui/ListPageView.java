package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View contract for list pages: the list type, the category recycler, and the empty state.
 */
public interface ListPageView extends LoadingContainerView {

    String getListType();

    RecyclerView getRecyclerView();

    void showEmptyState(boolean show);

}
