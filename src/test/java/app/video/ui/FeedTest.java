/*
 * Robolectric tests of HomeVideoPresenter's feed against the local Server, with FeedScreen as the
 * ListPageView the presenter drives. setUp starts the server, points server.base at it and builds
 * a bare FragmentActivity whose content is FeedScreen's container. openFeed then pumps the main
 * looper until the adapter has rows or an empty state was reported. Tests then read the
 * presenter's fields (adapter, cache, pageNum, wifiDialog, loading, videoListView) and the
 * SharedUtils keys that hold the stored list and the actions kept while logged out. The last test
 * starts the real MainActivity to check that kept follow and like actions are sent after an SMS
 * login.
 */
package app.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.home.model.VideoInfo;
import app.home.video.EssenceVideoFragment;
import app.net.HttpClient;
import app.net.ResultCallback;
import backend.Server;

import cn.cyrodor.library.widget.LoadingView;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.MainActivity;
import cn.cyrodor.minivideo.view.dialog.WifiDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The recommended feed (HomeVideoPresenter on ListPresenter and AlivcVideoListView) against the
 * replacement server, in a plain activity that stands where EssenceVideoFragment puts the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * A new server, activity and screen are built by setUp for every test; presenter is only set
     * once a test calls openFeed.
     */
    private Server server;
    private FragmentActivity activity;
    private FeedScreen screen;
    private HomeVideoPresenter presenter;

    /** The parts of the feed screen the presenter uses: a container, a loading view, a strip. */
    static class FeedScreen implements ListPageView {
        final FragmentActivity activity;
        final FrameLayout container;
        final LoadingView loading;
        final RecyclerView categories;
        /**
         * Null until the presenter calls showEmptyState, so openFeed can tell "not reported yet"
         * apart from false.
         */
        Boolean empty;

        FeedScreen(FragmentActivity activity) {
            this.activity = activity;
            container = new FrameLayout(activity);
            loading = new LoadingView(activity);
            categories = new RecyclerView(activity);
            container.addView(categories);
            // setContentView attaches the container to the activity's window, so views added under
            // it can be laid out, which the view holder lookups in later tests wait for.
            activity.setContentView(container);
        }

        /**
         * The tests read the stored list under list_essence_0 and the cache under essence_0, both
         * matching this type.
         */
        public String getListType() { return "essence"; }
        public RecyclerView getRecyclerView() { return categories; }
        public void showEmptyState(boolean show) { empty = show; }
        public LoadingView getLoadingView() { return loading; }
        public FrameLayout getContainer() { return container; }
        /**
         * The progress, message, exit and navigation calls do nothing; these tests check state,
         * not screen changes.
         */
        public void showProgress() { }
        public void hideProgress() { }
        public void showMessage(String info) { }
        public void exit() { }
        public void exit(boolean force) { }
        public Context getContext() { return activity; }
        public Activity getActivity() { return activity; }
        public FragmentManager getMyFragmentManager() { return activity.getSupportFragmentManager(); }
        public void advance(Class<?> clazz, Object... params) { }
        public void advance(String clazz, Object... params) { }
        public void advance(Intent intent) { }
        public void advanceForResult(Class<?> clazz, int routeHashCode, Object... values) { }
        public void advanceForResult(String clazz, int routeHashCode, Object... values) { }
        public void advanceForResult(Intent intent, int routeHashCode) { }
    }

    @Before
    public void setUp() {
        server = Server.start(0);
        System.setProperty("server.base", "http://127.0.0.1:" + server.port());
        HttpClient.setup(10, 100);
        // setup() takes the activity through creation to resumed before the screen replaces its
        // content.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen = new FeedScreen(activity);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("server.base");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds 10 ms apart, about 5 s, each running the main looper's pending tasks,
        // then one last idle.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openFeed() throws InterruptedException {
        presenter = new HomeVideoPresenter();
        presenter.initPresenter(screen);
        // The empty-state branch ends the wait when a load produces no rows instead of waiting the
        // full 5 s.
        await(() -> presenter.adapter.getDataCount() > 0 || screen.empty != null);
    }

    private static String stored() {
        // The stored copy of the essence list's first page, as a JSON array.
        return SharedUtils.getString("/video/home/list_essence_0", "");
    }

    @Test
    public void feedShowsServerPagesPlaysAndCachesThem() throws Exception {
        openFeed();
        int count = presenter.adapter.getDataCount();
        // The first page must fill at least five rows and must not report the empty state.
        assertTrue(count >= 5);
        assertFalse(screen.empty);
        // The persisted copy and the presenter's in-memory cache must both hold exactly the rows
        // shown.
        assertEquals(count, JSON.parseArray(stored(), VideoInfo.class).size());
        assertEquals(count, JSON.parseArray(presenter.cache.get("essence_0"), VideoInfo.class).size());
        // The pager shows the first page, which asks before playing off Wi-Fi.
        await(() -> presenter.wifiDialog != null);
        assertNotNull(presenter.wifiDialog);
        // The next page is empty: nothing is added and the stored list keeps the first page.
        presenter.onLoadMore();
        // pageNum 2 shows the second page was requested, and isRefreshing false shows its answer
        // was handled.
        await(() -> presenter.pageNum == 2 && !presenter.videoListView.isRefreshing);
        // A further pause and idle let any late adapter update land before the counts are
        // compared.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, presenter.adapter.getDataCount());
        assertEquals(count, JSON.parseArray(stored(), VideoInfo.class).size());
    }

    @Test
    public void shortPageIsRepeatedWithItsOwnIds() {
        HomeVideoPresenter home = new HomeVideoPresenter();
        List<VideoInfo> videos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            VideoInfo v = new VideoInfo();
            v.item_id = i;
            v.ali_video_id = "v" + i;
            videos.add(v);
        }
        home.padVideos(videos);
        // Three videos are expected to become twelve rows, four of each.
        assertEquals(12, videos.size());
        HashSet<String> ids = new HashSet<>();
        for (VideoInfo v : videos) ids.add(v.uuid);
        // Twelve distinct uuids: every copy gets its own id, even though the copies share an
        // item_id.
        assertEquals(12, ids.size());
    }

    @Test
    public void offlineFirstLoadShowsTheCachedListAndRetriesLater() throws Exception {
        List<VideoInfo> cached = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            VideoInfo v = new VideoInfo();
            v.item_id = i;
            v.ali_video_id = "c" + i;
            v.media_url = "http://127.0.0.1/" + i + ".mp4";
            cached.add(v);
        }
        // Seeds the stored list under the key the presenter reads, then stops the server so the
        // first load can only fail.
        SharedUtils.put("/video/home/list_essence_0", JSON.toJSONString(cached));
        server.stop();
        openFeed();
        // The two cached videos show as twelve rows, padded like a short page, and loadFailed
        // records the failed first load.
        assertEquals(12, presenter.adapter.getDataCount());
        assertTrue(presenter.videoListView.loadFailed);
    }

    @Test
    public void likeIsKeptWhenLoggedOutAndRefusedOnAdvertsAndOwnVideos() throws Exception {
        openFeed();
        VideoInfo first = presenter.adapter.getItem(0);
        // Logged out, the like is not applied but is kept as the item_id followed by "_1" under
        // /user/thumb/do.
        SharedUtils.put("UserIsLogin", false);
        presenter.toggleThumb(0, false);
        assertEquals(first.item_id + "_1", SharedUtils.getString("/user/thumb/do", ""));
        assertFalse(first.is_thumb);

        login();
        // A non-zero advertise_id must be refused a like.
        first.advertise_id = 3;
        presenter.toggleThumb(0, false);
        assertFalse(first.is_thumb);
        first.advertise_id = 0;
        // Giving the viewer the video's own uid as open id makes it their own video, which must
        // also be refused.
        SharedUtils.put("UserOpenId", String.valueOf(first.uid));
        presenter.toggleThumb(0, true);
        assertFalse(first.is_thumb);

        SharedUtils.put("UserOpenId", "999999");
        // With another open id the like applies at once, raising the thumb count by one before the
        // server answers.
        int before = first.getCountInfo().thumb;
        presenter.toggleThumb(0, true);
        assertTrue(first.is_thumb);
        assertEquals(before + 1, first.getCountInfo().thumb);
        // loading must clear once the like request's answer has been handled.
        await(() -> !presenter.loading);
        assertFalse(presenter.loading);
        // A second double tap on a liked video does not unlike it.
        presenter.toggleThumb(0, true);
        assertTrue(first.is_thumb);
    }

    @Test
    public void followIsKeptWhenLoggedOutAndRefusedOnOwnVideosAndShareAndCommentsOpen() throws Exception {
        openFeed();
        // The first row's view holder exists only after the list has been laid out.
        await(() -> presenter.videoListView.recyclerView.findViewHolderForAdapterPosition(0) != null);
        View follow = presenter.videoListView.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.video_follow);
        VideoInfo first = presenter.adapter.getItem(0);
        SharedUtils.put("UserIsLogin", false);
        follow.performClick();
        // Logged out, the follow is kept as the video's uid followed by "_1" under
        // /user/follow/do, and not applied.
        assertEquals(first.uid + "_1", SharedUtils.getString("/user/follow/do", ""));
        assertFalse(first.is_follow);

        login();
        SharedUtils.put("UserOpenId", String.valueOf(first.uid));
        // The clicks in this test are spaced 600 ms apart.
        Thread.sleep(600);
        follow.performClick();
        assertFalse(first.is_follow);

        SharedUtils.put("UserOpenId", "999999");
        Thread.sleep(600);
        follow.performClick();
        assertTrue(first.is_follow);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the follow succeeds, the follow button is hidden.
        assertEquals(View.GONE, follow.getVisibility());
        // The share button opens the share sheet for this video.
        Thread.sleep(600);
        ((View) follow.getParent()).findViewById(R.id.video_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // its report, delete, save and block items reach DialogActionCallback
        assertTrue(((cn.cyrodor.minivideo.view.dialog.ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("Share")).itemListener instanceof DialogActionCallback);
        Thread.sleep(600);
        ((View) follow.getParent()).findViewById(R.id.video_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment sheet must be added to the activity's fragment manager under the tag
        // Comment.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Comment"));
    }

    @Test
    public void rememberedConsentLastsToTheEndOfTheMonth() throws Exception {
        openFeed();
        await(() -> presenter.wifiDialog != null);
        WifiDialog dialog = presenter.wifiDialog;
        assertNotNull(dialog);
        ((CheckBox) dialog.getView().findViewById(R.id.dialog_checkbox)).setChecked(true);
        dialog.getView().findViewById(R.id.dialog_button_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected limit is the last millisecond of the current month, in the default time
        // zone.
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        // The consent is stored as that limit in epoch milliseconds under VideoMobilePlayer.
        assertEquals(end.getTimeInMillis(), SharedUtils.getLong("VideoMobilePlayer", 0));
        // Accepting must drop the dialog reference and clear the off-Wi-Fi playing flag on the
        // list.
        assertNull(presenter.wifiDialog);
        assertFalse(presenter.videoListView.isUnWifiPlayer);
    }

    /** Logged out, a follow and a like on the home feed are kept; MainActivity sends both after the login and the feed shows them. */
    @Test
    public void actionsKeptWhileLoggedOutAreSentByMainActivityAfterLogin() throws Exception {
        // Set before MainActivity starts, so its feed comes up logged out.
        SharedUtils.put("UserIsLogin", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda keep the presenter it finds.
        HomeVideoPresenter[] feed = new HomeVideoPresenter[1];
        // Polls until MainActivity has an essence fragment with a presenter and the first row is
        // laid out.
        await(() -> (feed[0] = essence(main)) != null && feed[0].videoListView.recyclerView.findViewHolderForAdapterPosition(0) != null);
        VideoInfo first = feed[0].adapter.getItem(0);
        feed[0].videoListView.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_follow).performClick();
        feed[0].toggleThumb(0, false);
        // Neither action may apply while logged out.
        assertFalse(first.is_follow || first.is_thumb);

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", "13900000009");
        // Asks the server to issue an SMS code; the empty onSuccess only lets the request
        // complete.
        HttpClient.request("/captcha/sms/send", params, new ResultCallback<Object>(null) {
            public void onSuccess(Object sent) { }
        });
        // The code issued for this number is read back from the local server.
        await(() -> Server.lastSmsCode("13900000009") != null);
        params.put("captcha", Server.lastSmsCode("13900000009"));
        // Logging in through the app's own login callback is what the test expects to trigger
        // sending the kept actions.
        HttpClient.request("/user/sso/smslogin", params, new BlankPresenter().getLoginCallback(2));
        await(() -> first.is_follow && first.is_thumb);
        assertTrue(first.is_follow && first.is_thumb);
        // Both kept entries must be cleared once they are sent.
        assertEquals("", SharedUtils.getString("/user/follow/do", "") + SharedUtils.getString("/user/thumb/do", ""));
    }

    /**
     * Returns null until an EssenceVideoFragment exists with its presenter set, which keeps the
     * caller's wait polling.
     */
    private static HomeVideoPresenter essence(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EssenceVideoFragment && ((EssenceVideoFragment) f).mPresenter != null) {
                return (HomeVideoPresenter) ((EssenceVideoFragment) f).mPresenter;
            }
        }
        return null;
    }

    /**
     * A plain password login that does not use the app's login callback, so the session keys are
     * written by hand once the answer arrives.
     */
    private static void login() throws InterruptedException {
        JSONObject[] result = new JSONObject[1];
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", "13800000000");
        params.put("password", "123456");
        HttpClient.request("/user/sso/login", params, new ResultCallback<JSONObject>(null) {
            @Override
            public void onSuccess(JSONObject o) {
                result[0] = o;
            }
        });
        await(() -> result[0] != null);
        // Only the login flag and the two tokens are stored; no open id is set here, and the tests
        // put UserOpenId themselves where they need it.
        SharedUtils.put("UserIsLogin", true);
        SharedUtils.put("UserAccessToken", result[0].getString("access_token"));
        SharedUtils.put("UserRefreshToken", result[0].getString("refresh_token"));
    }
}
