/*
 * Drives SearchActivity through its presenter and views: open() starts it with a suggested
 * keyword, search() runs a query, turns the view pager and polls until that tab's list holds the
 * expected count. Tab 0 holds videos, 1 users and 2 topics, and each tab's adapter exists only
 * after the tab has been shown. The keyword history is stored through SharedUtils, so a second
 * SearchActivity reads what the first one saved. The click-time fields are set to 0 before
 * repeated taps so the screen's tap spacing does not drop them.
 */
package cn.cyrodor.minivideo.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.model.FeedItem;
import app.home.model.ShareContent;
import app.home.model.UserSummary;
import app.home.model.VideoAlbum;
import app.video.ui.CategoryPresenter;
import app.video.ui.SearchPresenter;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.SearchActivity;

import com.alibaba.fastjson.JSON;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Search: history, hot list, suggestions, the three result tabs, and acting on the results. */
public class SearchTest extends SocialTestBase {

    /** Opened as the feed's search icon does, with a suggested keyword as p0. */
    static SearchActivity open() {
        // p0 is the keyword shown as the search box's hint.
        Intent intent = new Intent().putExtra("p0", "旅行日记");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    static CategoryPresenter tab(SearchActivity screen, int index) {
        // The tab's fragment presenter is cast to CategoryPresenter; the result is null until the
        // result panel has made the tabs.
        return (CategoryPresenter) screen.mPresenter.tabFragments.get(index).mPresenter;
    }

    /** Searches, then turns to the tab, whose list loads once it is shown. */
    static CategoryPresenter search(SearchActivity screen, String keyword, int tab, int count) {
        // Runs the search and records the keyword in the history, as the history test shows.
        screen.updateTab(keyword, false);
        // Turning to the tab makes it load its list.
        screen.searchViewpager.setCurrentItem(tab);
        until(() -> loaded(screen, tab, count));
        return tab(screen, tab);
    }

    /** The tabs are made once the result panel is first shown, and load when turned to. */
    static boolean loaded(SearchActivity screen, int index, int count) {
        CategoryPresenter tab = tab(screen, index);
        // Each null check covers a step not reached yet: no tab before the panel is shown, no
        // adapter before the tab is turned to.
        return tab != null && tab.feedAdapter != null && tab.feedAdapter.getDataCount() == count;
    }

    @Test
    public void suggestionsWhileTypingLeadToTheThreeResultTabs() {
        SearchActivity screen = open();
        SearchPresenter presenter = screen.mPresenter;
        assertEquals("旅行日记", screen.searchEdit.getHint().toString());
        // shown: the hot list; hidden with their panels: the suggestions and the results
        assertEquals(Arrays.asList(true, false, false), Arrays.asList(screen.rvSearchHot.isShown(), screen.commonRecycler.isShown(), screen.searchViewpager.isShown()));
        // The server's hot list has five entries.
        until(() -> presenter.hotRankAdapter.getDataCount() == 5);
        row(screen.rvSearchHot, 1).performClick();
        Intent hot = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.cyrodor.minivideo.view.VideoActivity", hot.getComponent().getClassName());
        assertEquals("hot", hot.getStringExtra("p0"));
        // p3 is the tapped row's position, 1 here, and p0 "hot" names the list the video screen
        // pages through.
        assertEquals(1, hot.getIntExtra("p3", -1));

        // the search button with nothing typed searches the suggested keyword
        screen.findViewById(R.id.search_button).performClick();
        assertEquals("旅行日记", screen.searchEdit.getText().toString());
        // The suggested keyword's video tab holds two results.
        until(() -> loaded(screen, 0, 2));

        // The box is emptied before each new word, as a user would retype it.
        screen.searchEdit.setText("");
        screen.searchEdit.setText("美食");
        // Suggestions arrive asynchronously, so both the count and the title are polled.
        until(() -> presenter.suggestAdapter.getDataCount() == 1 && "美食探店".equals(((ShareContent) presenter.suggestAdapter.getItem(0)).title));
        assertEquals(View.VISIBLE, screen.commonRecyclerLayout.getVisibility());
        assertEquals("美食探店", ((TextView) row(screen.commonRecycler, 0).findViewById(R.id.hot_title)).getText().toString());
        row(screen.commonRecycler, 0).performClick();

        assertEquals("美食探店", screen.searchEdit.getText().toString());
        assertEquals(View.VISIBLE, screen.searchResult.getVisibility());
        // The results panel replaces both the hot list and the suggestions.
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(screen.rvSearchHot.isShown(), screen.commonRecycler.isShown(), screen.searchViewpager.isShown()));
        // Newest keyword first, with the earlier search kept behind it.
        assertEquals(Arrays.asList("美食探店", "旅行日记"), presenter.historyKeywords);
        // The tab may still hold the earlier keyword's rows, so the test waits for rows naming the
        // new one.
        until(() -> ((FeedItem) tab(screen, 0).feedAdapter.getItem(0)).content.contains("美食探店"));
        assertEquals(2, tab(screen, 0).feedAdapter.getDataCount());
        assertEquals(300, ((FeedItem) tab(screen, 0).feedAdapter.getItem(0)).item_style);
        // the other tabs load when turned to
        assertEquals(null, tab(screen, 2).feedAdapter);
        screen.searchViewpager.setCurrentItem(2);
        until(() -> tab(screen, 2).feedAdapter.getDataCount() == 1);
        // A topic row's content is a JSON VideoAlbum.
        assertEquals("美食探店", JSON.parseObject(((FeedItem) tab(screen, 2).feedAdapter.getItem(0)).content, VideoAlbum.class).name);

        // a word nothing matches: the one suggestion searches the typed text
        screen.searchEdit.setText("");
        screen.searchEdit.setText("zzz");
        // noResult marks a word with no matches; the single suggestion row then stands for the
        // typed text.
        until(() -> presenter.noResult);
        // The previous suggestion tap was moments ago, so the tap spacing is reset.
        presenter.lastClickTime = 0;
        row(screen.commonRecycler, 0).performClick();
        // The new word is put in front of the history.
        assertEquals(Arrays.asList("zzz", "美食探店", "旅行日记"), presenter.historyKeywords);
    }

    @Test
    public void resultsFollowAndOpenTheUserTheVideoAndTheTopic() {
        signIn("13900000001");
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver go to this list, so a failure inside the follow request
        // shows up in the assertion below.
        RxJavaPlugins.setErrorHandler(crashes::add);
        SearchActivity screen = open();
        // the user tab first: the topic tab, not shown yet, hears the follow too
        CategoryPresenter users = search(screen, "官方", 1, 1);
        FeedItem item = (FeedItem) users.feedAdapter.getItem(0);
        TextView follow = row(users.recyclerView, 0).findViewById(R.id.itemUser_follow);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // The follow state is read from the row item's content JSON, which is updated in place.
        until(() -> JSON.parseObject(item.content, UserSummary.class).is_follow == 1);
        assertEquals("已关注", ((TextView) row(users.recyclerView, 0).findViewById(R.id.itemUser_follow)).getText().toString());
        // The second tap on the same button would fall inside the tap spacing.
        users.lastClickTime = 0;
        row(users.recyclerView, 0).findViewById(R.id.itemUser_follow).performClick();
        until(() -> JSON.parseObject(item.content, UserSummary.class).is_follow == 0);
        assertEquals("+ 关注", ((TextView) row(users.recyclerView, 0).findViewById(R.id.itemUser_follow)).getText().toString());
        // The handler is reset before asserting, so a failure cannot leave it installed for later
        // tests.
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), crashes);

        users.lastClickTime = 0;
        row(users.recyclerView, 0).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.cyrodor.minivideo.view.UserIndexActivity", page.getComponent().getClassName());
        // The user page receives the user's uid as p0.
        assertEquals(JSON.parseObject(item.content, UserSummary.class).uid, page.getIntExtra("p0", 0));

        // Reuses the open screen: a new keyword reloads the video tab.
        CategoryPresenter videos = search(screen, "旅行", 0, 2);
        row(videos.recyclerView, 1).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.cyrodor.minivideo.view.VideoActivity", video.getComponent().getClassName());
        assertEquals("search", video.getStringExtra("p0"));
        assertEquals(1, video.getIntExtra("p3", -1));
        // p4 carries the keyword, so the video screen can page through the same search.
        assertEquals("旅行", video.getStringExtra("p4"));

        CategoryPresenter topics = search(screen, "旅行", 2, 1);
        VideoAlbum topic = JSON.parseObject(((FeedItem) topics.feedAdapter.getItem(0)).content, VideoAlbum.class);
        row(topics.recyclerView, 0).performClick();
        Intent topicPage = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.cyrodor.minivideo.view.TopicActivity", topicPage.getComponent().getClassName());
        // The topic page receives the topic's item_id as p0.
        assertEquals(topic.item_id, topicPage.getIntExtra("p0", 0));
    }

    @Test
    public void historyKeepsTheTenNewestFirstShowsFiveUntilOpenedAndClears() {
        SearchActivity screen = open();
        SearchPresenter presenter = screen.mPresenter;
        // Blank text is refused with a toast and does not enter the history.
        screen.updateTab("   ", true);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 12; i++) screen.updateTab("k" + i, false);
        // Searching k5 again moves it to the front instead of adding a copy.
        screen.updateTab("k5", false);
        // Twelve searches keep k12 down to k3, ten entries, and drop k1 and k2; k5 then moves to
        // the front, leaving k5, k12 to k6, k4, k3.
        assertEquals(Arrays.asList("k5", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3"), presenter.historyKeywords);
        // The list shows five of the ten until the record button is pressed.
        assertEquals(5, presenter.keywordAdapter.getDataCount());
        assertEquals(View.VISIBLE, screen.tvSearchRecord.getVisibility());

        // kept for the next visit, which again shows five until the whole record is opened
        SearchActivity again = open();
        assertEquals(presenter.historyKeywords, again.mPresenter.historyKeywords);
        assertEquals(5, again.mPresenter.keywordAdapter.getDataCount());
        again.tvSearchRecord.performClick();
        // Pressing the record button shows all ten and hides the button.
        assertEquals(10, again.mPresenter.keywordAdapter.getDataCount());
        assertEquals(View.GONE, again.tvSearchRecord.getVisibility());

        // Runs the posted callbacks before the next tap, and the tap spacing is reset.
        idle();
        again.oldClickTime = 0;
        again.tvSearchHistory.performClick();
        assertEquals(0, again.mPresenter.keywordAdapter.getDataCount());
        // The stored value is now an empty string; a missing key would return the default "x"
        // instead.
        assertEquals("", SharedUtils.getString("/search/search/home", "x"));
        assertEquals(View.GONE, again.tvSearchHistory.getVisibility());
        // A new screen finds no history.
        assertTrue(open().mPresenter.historyKeywords.isEmpty());
    }
}
