/*
 * Builds MainActivity against TestBackend and drives its pager tabs directly: the channel grid
 * with its category strip, sub-category chips and cache, the training courses, and the feed
 * header's search button and mini-program entry. openTab switches the pager and finds the fragment
 * by class. item scrolls a list until the holder at a position is bound. openStarted takes the
 * activity's next started intent, builds a VideoActivity from it and waits for its videos.
 * WeChatProvider keeps the uri and selection arguments of the query it receives, so the
 * mini-program test can check what was asked.
 */
package cn.cyrodor.minivideo.view;

import static cn.cyrodor.minivideo.view.TestBackend.click;
import static cn.cyrodor.minivideo.view.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import com.alibaba.fastjson.JSON;

import app.home.model.VideoSummary;
import app.home.video.EssenceVideoFragment;
import app.home.video.NewestVideoFragment;
import app.home.video.TrainingFragment;
import app.video.ui.HomeVideoFragment;
import app.video.ui.TrainFragment;

import cn.cyrodor.minivideo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tabs as MainActivity builds them: channels, training, the feed header's search icon and
 * mini-program entry, and the video screen that the channel grid and a course open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private MainActivity main;

    /** Stands where WeChat's provider would be, keeping what it was asked. */
    public static class WeChatProvider extends ContentProvider {
        Uri uri;
        String[] args;

        public boolean onCreate() { return true; }
        /**
         * Keeps only the latest query's uri and selection arguments and returns no cursor.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] args, String o) {
            this.uri = uri;
            this.args = args;
            return null;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        TestBackend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager's adapter is set asynchronously, so no test starts until it exists.
        waitFor(() -> main.mainContent.getAdapter() != null);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /**
     * After the page is selected, the loop returns the first attached fragment of the requested
     * class. If there is none, it throws an AssertionError naming the class.
     */
    private <T extends Fragment> T openTab(int tab, Class<T> type) {
        main.mainContent.setCurrentItem(tab);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    private static View item(RecyclerView list, int position) {
        // A RecyclerView has holders only for rows it has laid out, so the row is scrolled into
        // view and waited for before its view is returned.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private VideoActivity openStarted(String type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // p0 carries the list the video screen was opened from, such as "newest" or "train".
        assertEquals(type, intent.getStringExtra("p0"));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        waitFor(() -> video.mPresenter.adapter.getDataCount() > 0);
        return video;
    }

    @Test
    public void channelGridShowsServerCategoriesAndOpensVideosAndSubCategories() {
        HomeVideoFragment grid = openTab(1, NewestVideoFragment.class).mPresenter;
        // 搞笑 first: its sub-category row, then its one video
        waitFor(() -> grid.videoAdapter.getDataCount() == 2);
        assertEquals(5, grid.categoryAdapter.getDataCount());
        assertEquals("搞笑", grid.categoryName);
        // Strip item 1 switches the category, and the new grid holds 3 items.
        click(item(grid.categoryStrip, 1));
        waitFor(() -> grid.videoAdapter.getDataCount() == 3);
        assertEquals("美食", grid.categoryName);

        // Row 0 is the chip row, so row 2 is the second video. The video screen gets the
        // category's two videos and starts at index 1.
        click(item(grid.recyclerView, 2));
        VideoActivity video = openStarted("newest");
        assertEquals(2, video.mPresenter.adapter.getDataCount());
        assertEquals(1, video.mPresenter.videoListView.getCurrentPosition());
        assertEquals(5, video.mPresenter.categoryAdapter.getDataCount());
        assertEquals(View.GONE, video.titleName.getVisibility());

        // five sub-categories: four chips and "更多", which opens them all
        RecyclerView chips = item(grid.recyclerView, 0).findViewById(R.id.id_recycler);
        assertEquals("更多", ((TextView) item(chips, 4).findViewById(R.id.id_minor_type)).getText().toString());
        // The fifth chip opens MinorTypeActivity with all five sub-categories as a JSON array in
        // p1.
        click(item(chips, 4));
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(MinorTypeActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(5, JSON.parseArray(all.getStringExtra("p1")).size());
        // A sub-category id posted as a string on this bus path reloads the grid for that id. It
        // also stores the list under the list path followed by "_22".
        RxBus.get().post("/video/home/seccategory", "22");
        waitFor(() -> grid.videoAdapter.getDataCount() == 2);
        assertEquals(22, grid.secCategoryId);
        assertEquals(2, JSON.parseArray(SharedUtils.getString("/video/home/list_newest_22", "")).size());

        // a category seen before comes from the cache at once
        click(item(grid.categoryStrip, 0));
        // There is no waitFor here, so the count must already be right when the click returns.
        assertEquals(2, grid.videoAdapter.getDataCount());
        assertEquals(1, grid.categoryId);
    }

    @Test
    public void trainingCourseOpensItsVideosWithTheEpisodeGrid() {
        TrainingFragment tab = openTab(2, TrainingFragment.class);
        TrainFragment courses = tab.mPresenter;
        waitFor(() -> courses.trainAdapter.getDataCount() > 0);
        // a filled list: no retry and no back-to-top bar under it
        assertEquals(Arrays.asList(false, false), Arrays.asList(tab.retryButton.isShown(), tab.actionButton.isShown()));
        assertEquals("三天学会拍短视频", ((VideoSummary) courses.trainAdapter.getItem(0)).title);
        click(item(courses.recyclerView, 0));
        VideoActivity video = openStarted("train");
        assertEquals(3, video.mPresenter.adapter.getDataCount());
        assertEquals("三天学会拍短视频", video.titleName.getText().toString());
        assertEquals(3, video.mPresenter.dayAdapter.getDataCount());
        // The title action shows the episode grid, and tapping episode 2 sets the presenter's
        // selected index to 2.
        click(video.titleAction);
        assertEquals(View.VISIBLE, video.rvVideoSet.getVisibility());
        click(item(video.rvVideoSet, 2));
        assertEquals(2, video.mPresenter.selectedIndex);
    }

    @Test
    public void searchIconBeforeAnySuggestionOpensTheSearchScreen() {
        EssenceVideoFragment feed = openTab(0, EssenceVideoFragment.class);
        // With an empty keyword, the search button opens the search screen without a p0 extra.
        feed.searchKeyword = "";
        click(feed.searchButton);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertNull(search.getStringExtra("p0"));
    }

    @Test
    public void miniProgramEntryQueriesWeChatsProvider() throws Exception {
        EssenceVideoFragment feed = openTab(0, EssenceVideoFragment.class);
        // the header is tall enough to show the entry's word under the status bar
        TextView entry = feed.miniProgramEntry;
        // The entry must be at least as tall as its top and bottom padding plus one line of text.
        assertTrue(entry.getHeight() >= entry.getPaddingTop() + entry.getLineHeight() + entry.getPaddingBottom());
        // no WeChat here: the query finds nobody and nothing opens
        click(feed.miniProgramEntry);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Registering the provider under this authority lets the next tap's query reach it.
        WeChatProvider weChat = Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        // Sleeping 600 ms lets the second tap through a click guard that runs on real time.
        Thread.sleep(600);
        click(feed.miniProgramEntry);
        // The query goes to the /launchWXMiniprogram path, with the page path as the third
        // selection argument.
        assertEquals("/launchWXMiniprogram", weChat.uri.getPath());
        assertEquals("pages/index/index", weChat.args[2]);
    }
}
