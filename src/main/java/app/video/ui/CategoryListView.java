package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This view supplies a second recycler list, the tab index and the list type (the channel).
 */
public interface CategoryListView extends BaseMarker {
    RecyclerView getRecyclerView2();

    int getTabIndex();

    String getListType();
}
