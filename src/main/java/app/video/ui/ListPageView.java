package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.video.ui.home.HomeView;

/**
 * View contract for list pages: the list type, the category recycler, and the empty state.
 */
public interface ListPageView extends HomeView {

    String getListType();

    RecyclerView getRecyclerView();

    void showEmptyState(boolean show);

}
