package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This view supplies the category strip, the tab index and the list type (the channel).
 */
public interface CategoryListView extends BaseMarker {
    RecyclerView getCategoryStrip();

    int getTabIndex();

    String getListType();
}
