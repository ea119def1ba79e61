/*
 * Starts the program as a user would and checks what follows: the launch intent runs
 * StartupActivity, and the test builds MainActivity from the intent the splash started. Shared
 * helpers grant the requested permissions, scan started intents for a given screen class, mark the
 * program as started before so stored data is kept, and tap after the double-tap guards. The tests
 * cover the tabs and the record button's limits by role and without a server, the privacy dialog
 * and first-run guide, a push notice opening a video, links and extras parsed by topic type, and
 * the Me tab refreshing on a user-info event. One test stops the server and starts a new one
 * itself.
 */
package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.home.model.District;
import app.home.model.UserInfo;
import app.home.model.VideoInfo;
import app.home.video.EssenceVideoFragment;
import app.home.video.NewestVideoFragment;
import app.home.video.TrainingFragment;
import app.home.video.UserCenterFragment;
import app.net.HttpClient;
import app.net.ResultCallback;
import cn.cyrodor.minivideo.MyUpdateService;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.dialog.PrivacyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.adapter.BasePagerFragmentAdapter;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.ApkUtils;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start (launcher, splash, main tabs), privacy consent, and content opened
 * from a push or a link, against the replacement backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent is the one a home-screen launcher would send.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** As StartProgram: the user allows the splash screen's permissions, and the splash opens the main screen. */
    static MainActivity launch(Intent launcher) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the package requests is granted up front, so the splash does not stop
        // on a permission prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.buildActivity(StartupActivity.class, launcher).setup();
        // Moving the main looper on by one second runs the splash's pending work, after which
        // MainActivity's start is looked for.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
        TestBackend.waitFor(() -> main.mainContent.getAdapter() != null);
        return main;
    }

    /** The next screen of that class that the program starts, waiting up to 10 s for it. */
    static Intent next(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        TestBackend.waitFor(() -> {
            // Each started intent is taken off the queue as it is checked, so intents for other
            // screens before the match are dropped. The loop stops at the first match or an empty
            // queue, and waitFor retries until a match is found.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        // If waitFor gives up without a match, this fails with the screen's name.
        assertNotNull(screen.getSimpleName() + " not started", found[0]);
        return found[0];
    }

    /** The first start after an install wipes what is stored (MainActivity's version check): a start after it. */
    static void ranBefore() {
        SharedUtils.put("LaseUseVersion", ApkUtils.getVersionCode());
    }

    /** A tap after the screen's and HttpClient's double-tap guards (wall clock) have passed. */
    static void tap(MainActivity main, int id) throws InterruptedException {
        // The sleep must be real time, because advancing Robolectric's looper does not move a
        // wall-clock guard.
        Thread.sleep(510);
        TestBackend.click(main.findViewById(id));
    }

    @Test
    public void launchShowsEachTabAndTheCentreButtonStartsRecording() throws Exception {
        MainActivity main = launch(launcher());
        BasePagerFragmentAdapter pages = (BasePagerFragmentAdapter) main.mainContent.getAdapter();
        assertEquals(4, pages.getCount());
        assertTrue(main.mainHomeText.isSelected());
        int[] tabs = {R.id.main_new, R.id.main_train, R.id.main_user, R.id.main_find, R.id.main_home};
        // Each tab id maps to the pager page it shows. main_find shows page 2, the same page as
        // main_train, and main_home comes last so the loop ends on the feed.
        int[] shown = {1, 2, 3, 2, 0};
        Class<?>[] fragments = {NewestVideoFragment.class, TrainingFragment.class, UserCenterFragment.class,
                TrainingFragment.class, EssenceVideoFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            assertEquals(shown[i], main.mainContent.getCurrentItem());
            assertEquals(shown[i], main.selectedTab);
            assertTrue(fragments[i].isInstance(pages.getItem(shown[i])));
            // isResumed shows the page's fragment is active, not just created.
            assertTrue(pages.getItem(shown[i]).isResumed());
        }
        assertFalse(main.mainUserText.isSelected());

        // the centre button: the server's record settings for an ordinary user, then the record screen
        tap(main, R.id.main_record_icon);
        // The limits arrive as milliseconds: 5000 minimum and 15000 for both the recording and the
        // composed maximum.
        Intent record = next(RecordActivity.class);
        assertEquals(5000, record.getIntExtra("min_duration", 0));
        assertEquals(15000, record.getIntExtra("max_duration", 0));
        assertEquals(15000, record.getIntExtra("max_compose_duration", 0));
        assertEquals("视频时长不能超过15秒", SharedUtils.getString("max_compose_duration", ""));
    }

    @Test
    public void recordLimitsFollowTheRoleAndFallBackWithoutTheServer() throws Exception {
        MainActivity main = launch(launcher());
        // a certification stored by the Me tab makes the user an enterprise one
        SharedUtils.put("/user/certification/certificationinfo", "{\"cer_audit_status\":3}");
        tap(main, R.id.main_record);
        // With cer_audit_status 3 stored, the maximum rises to 60000 ms.
        assertEquals(60000, next(RecordActivity.class).getIntExtra("max_duration", 0));

        // no answer: the code's own limits and messages
        TestBackend.server.stop();
        tap(main, R.id.main_record);
        Intent record = next(RecordActivity.class);
        assertEquals(5000, record.getIntExtra("min_duration", 0));
        assertEquals(15000, record.getIntExtra("max_duration", 0));
        assertEquals("视频总时长不能少于5000秒", SharedUtils.getString("min_compose_duration", ""));
        // A new server is started and put back in TestBackend.server, so tearDown has one to stop.
        TestBackend.server = backend.Server.start(0);
    }

    @Test
    public void privacyDialogShowsUntilAgreedAndItsLinkOpensThePolicy() throws Exception {
        MainActivity main = launch(launcher());
        // the first run's guide, closed by a tap
        View guide = main.findViewById(R.id.rl_main_guide);
        // The guide shows on this launch because no earlier start was recorded.
        assertTrue(guide.isShown());
        TestBackend.click(guide);
        assertFalse(guide.isShown());

        PrivacyDialog dialog = (PrivacyDialog) main.getSupportFragmentManager().findFragmentByTag("Privacy");
        assertNotNull(dialog);
        // The left button opens the policy page in WebActivity, while the consent flag stays 0 and
        // the dialog stays added.
        TestBackend.click(dialog.getDialog().findViewById(R.id.btn_left));
        Intent policy = next(WebActivity.class);
        assertEquals("小视频隐私权政策", policy.getStringExtra("p0"));
        assertEquals("https://app-api.example/privacy/", policy.getStringExtra("p1"));
        assertEquals(0, SharedUtils.getInt("AgreetToPrivacyAgreement", 0));
        assertTrue(dialog.isAdded());

        // The right button agrees: the flag becomes 1 and the dialog is removed.
        TestBackend.click(dialog.getDialog().findViewById(R.id.btn_right));
        assertEquals(1, SharedUtils.getInt("AgreetToPrivacyAgreement", 0));
        assertFalse(dialog.isAdded());

        // A second MainActivity shows neither the dialog nor the guide, because both depend on the
        // stored state written above.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> again.mainContent.getAdapter() != null);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("Privacy"));
        assertNull(again.findViewById(R.id.rl_main_guide));
    }

    @Test
    public void pushNoticeOpensItsVideoFiveSecondsAfterStart() throws Exception {
        ranBefore();
        // The ext extra holds JSON with topic_type and topic_id, sent alongside a title and
        // summary.
        Intent notice = launcher().putExtra("title", "新视频").putExtra("summary", "去看看")
                .putExtra("ext", "{\"topic_type\":\"video\",\"topic_id\":\"7\"}");
        launch(notice);
        // Five seconds on the looper pass the delay before the video opens, and also the 3 s point
        // where the update check and region table start.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent video = next(VideoActivity.class);
        assertEquals("video", video.getStringExtra("p0"));
        // The id comes back as a Serializable that equals the Integer 7, so the "7" in the JSON
        // was parsed to an int.
        assertEquals(7, video.getSerializableExtra("p1"));
        assertEquals("视频详情", video.getStringExtra("p4"));
        // The default "x" would come back if the key were missing, so "" shows the stored message
        // was cleared after handling.
        assertEquals("", SharedUtils.getString("UserMessageReceiver", "x"));
        // 3 s after the start the update check began and the region table was filled
        assertEquals(MyUpdateService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(DbManager.getInstance().queryCount(District.class) > 0);
    }

    @Test
    public void linkOfTypeZeroOpensTheFeedAtThatVideo() {
        List<VideoInfo> videos = new ArrayList<>();
        // The feed's first page is fetched to pick a real id. The last one is used, so seeing it
        // first in the feed shows the link moved it there.
        HttpClient.getVideoList(0, "essence", 0, "", "", 1, new ResultCallback<List<VideoInfo>>(null) {
            @Override
            public void onSuccess(List<VideoInfo> list) {
                videos.addAll(list);
            }
        });
        TestBackend.waitFor(() -> !videos.isEmpty());
        int last = videos.get(videos.size() - 1).item_id;

        ranBefore();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?topic_type=0&topic_id=" + last));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        TestBackend.waitFor(() -> main.mainContent.getAdapter() != null);
        EssenceVideoFragment feed = (EssenceVideoFragment) ((BasePagerFragmentAdapter) main.mainContent.getAdapter()).getItem(0);
        TestBackend.waitFor(() -> feed.mPresenter.adapter.getDataCount() > 0);
        assertEquals(last, feed.mPresenter.adapter.getItem(0).item_id);
        // The screen clears the intent's data once the link is handled.
        assertNull(main.getIntent().getData());
    }

    @Test
    public void externalTopicsAreParsedByType() throws Exception {
        MainActivity main = launch(launcher());
        tap(main, R.id.main_user);
        // type 0 while running: back to the feed with that video
        main.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?topic_type=0&topic_id=12")));
        // setIntent plus handleExternalIntent replay a link arriving while the screen runs. Type 0
        // switches the pager back to page 0.
        main.handleExternalIntent();
        assertEquals(0, main.mainContent.getCurrentItem());
        // a link without an id does nothing
        main.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?topic_type=url")));
        main.handleExternalIntent();
        assertEquals("", SharedUtils.getString("UserMessageReceiver", ""));

        // extras of type url open the web page when the message arrives
        main.setIntent(new Intent().putExtra("topic_type", "url").putExtra("topic_id", " https://app.example/news "));
        // Extras of type url are only stored at first. The web page opens when the
        // UserMessageReceiver event is posted, with the spaces around the id trimmed.
        main.handleExternalIntent();
        RxBus.get().post("UserMessageReceiver", "");
        Intent web = next(WebActivity.class);
        assertEquals("https://app.example/news", web.getStringExtra("p1"));

        // a video id that is not a number, and an unknown type, are dropped
        for (String[] topic : new String[][]{{"video", "abc"}, {"shop", "3"}}) {
            main.setIntent(new Intent().putExtra("topic_type", topic[0]).putExtra("topic_id", topic[1]));
            main.handleExternalIntent();
            // handlePushMessage runs after each case so anything stored would act. An empty stored
            // value and no started activity show both cases were dropped.
            main.mPresenter.handlePushMessage();
            assertEquals("", SharedUtils.getString("UserMessageReceiver", "x"));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void userInfoFetchRefreshesTheMeTab() throws Exception {
        MainActivity main = launch(launcher());
        TestBackend.loginSeed();
        // Page 3 of the pager is the Me tab.
        UserCenterFragment me = (UserCenterFragment) ((BasePagerFragmentAdapter) main.mainContent.getAdapter()).getItem(3);
        TestBackend.waitFor(() -> "小视频官方".equals(me.nameText.getText().toString()));
        UserInfo stale = DbManager.getInstance().queryById(SharedUtils.getString("UserOpenId", ""), UserInfo.class);
        stale.nickname = "旧名字";
        DbManager.getInstance().update(stale);
        // The local UserInfo row is renamed and the tab redrawn, showing the tab reads its name
        // from the database.
        me.updateUserView();
        assertEquals("旧名字", me.nameText.getText().toString());
        // the server's user info, fetched on the event, reaches the tab
        RxBus.get().post("/user/index/userinfo", "/user/index/userinfo");
        TestBackend.waitFor(() -> "小视频官方".equals(me.nameText.getText().toString()));
        assertEquals("小视频官方", me.nameText.getText().toString());
    }
}
