package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.lorsanex.footstone.widget.SuperTabLayout;

/**
 * View for a music screen with a tab layout, view pager, two lists and a title.
 */
public interface MusicListView2 extends VideoListView {
    RecyclerView getRecyclerView();

    RecyclerView getSecondaryRecyclerView();

    String getTitle();

    void setTitle(String title, boolean visible);

    void setRefreshing(boolean refreshing, boolean animated);

    SuperTabLayout getTabLayout();

    ViewPager getViewPager();
}
