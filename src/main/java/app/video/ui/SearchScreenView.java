package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.lorsanex.footstone.widget.SuperTabLayout;

/**
 * View of the search screen: a tab layout and view pager, two more lists, and the page title.
 */
public interface SearchScreenView extends VideoListView {
    RecyclerView getListView();

    RecyclerView getSubListView();

    String getPageTitle();

    void updateTab(String keyword, boolean byInput);

    void setRefreshing(boolean refreshing, boolean animated);

    SuperTabLayout getTabLayout();

    ViewPager getViewPager();
}
