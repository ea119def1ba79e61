/*
 * Robolectric tests of the music list against the test backend. One test binds FileDownloader's
 * service inside the test process, waits for the list, taps the use button of the first track and
 * checks the result the activity returns, which carries the track id and a file that is not empty.
 * The other test switches between the tabs and runs searches, comparing the track names the
 * adapter holds. TestBackend.settle() drives the waits here in place of sleeping.
 */
package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;

import app.home.model.MusicInfo;
import app.video.ui.MusicListPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import cn.cyrodor.minivideo.R;

/**
 * A track of the music list is downloaded and handed back with its id, file and start.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    @Before
    public void startServer() {
        TestBackend.start();
    }

    @After
    public void stopServer() {
        TestBackend.stop();
    }

    /** FileDownloader's download service, bound in this process as the host would bind it. */
    static void hostDownloadService() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        base.core.library.download.DownloadManager.getInstance(); // sets FileDownloader up, as the first download does
        if (com.liulishuo.filedownloader.FileDownloader.getImpl().isServiceConnected()) {
            return; // still bound from an earlier test in this process
        }
        // onBind yields the binder that the shadow hands to whoever binds the component named
        // next.
        android.os.IBinder binder = Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class)
                .create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app,
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class), binder);
    }

    @Test
    public void chosenTrackIsDownloadedAndReturned() throws Exception {
        hostDownloadService();
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, new Intent()).setup().get();
        MusicListPresenter presenter = activity.mPresenter;
        // the screen is the front task's top activity
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(activity, MusicActivity.class);
        shadowOf(activity.getSystemService(android.app.ActivityManager.class)).setTasks(java.util.Collections.singletonList(task));
        // Settles the backend up to 500 times until the list has at least one track.
        for (int i = 0; i < 500 && (presenter.musicAdapter.getDataCount() == 0); i++) TestBackend.settle();
        assertTrue(presenter.musicAdapter.getDataCount() > 0);
        // Adapter items wrap the track in a ValueHolder, whose value field holds the MusicInfo.
        MusicInfo first = (MusicInfo) ((app.home.model.ValueHolder) presenter.musicAdapter.getItem(0)).value;

        // A bare view with the btn id is passed to onItemChildClicked as though the row's button
        // had been tapped on item 0.
        View use = new View(activity);
        use.setId(org.lorsanex.footstone.R.id.btn);
        presenter.onItemChildClicked(use, 0);
        // The download may take many rounds, so up to 1000 settles are allowed before the activity
        // must be finishing.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) TestBackend.settle();
        assertTrue(activity.isFinishing());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, data.getIntExtra("MUSIC", 0));
        assertEquals(first.id, data.getIntExtra("MUSIC_ID", 0));
        // The returned path must point to a downloaded file that is not empty.
        assertTrue(new File(data.getStringExtra("MUSIC_PATH")).length() > 0);
    }

    /** Each tab lists its category's tracks; a search lists the matches without the tabs; an empty one is refused. */
    @Test
    public void tabsAndSearchListTheirTracks() throws Exception {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, new Intent()).setup().get();
        // The default tab lists its two tracks.
        awaitNames(activity, "轻快的早晨 夏日海风");
        tap(activity, R.id.rl_music_online);
        awaitNames(activity, "城市夜色 雨后");
        assertEquals(View.VISIBLE, activity.ivMusicOnline.getVisibility());
        tap(activity, R.id.rl_music_common);
        awaitNames(activity, "轻快的早晨 夏日海风");
        // Searching with an empty box is refused with a toast.
        tap(activity, R.id.tv_music_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        activity.etMusicSearch.setText("雨");
        tap(activity, R.id.tv_music_search);
        // "雨" matches only 雨后, and the tab row is hidden while search results show.
        awaitNames(activity, "雨后");
        assertEquals(View.GONE, activity.llMusicTab.getVisibility());
    }

    /**
     * Zeroes oldClickTime before the click, then idles the main looper so the work the tap posted
     * runs.
     */
    static void tap(MusicActivity activity, int id) {
        activity.oldClickTime = 0;
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each round settles the backend once and rebuilds the space-joined names from the adapter,
     * for up to 500 rounds; a null adapter counts as an empty list, and the final assertion shows
     * the last names seen.
     */
    static void awaitNames(MusicActivity activity, String expected) throws InterruptedException {
        String names = "";
        for (int i = 0; i < 500 && !expected.equals(names); i++) {
            TestBackend.settle();
            names = "";
            if (activity.mPresenter.musicAdapter == null) continue;
            for (Object item : activity.mPresenter.musicAdapter.getDatas()) {
                names += (names.isEmpty() ? "" : " ") + ((MusicInfo) ((app.home.model.ValueHolder) item).value).name;
            }
        }
        assertEquals(expected, names);
    }
}
