/*
 * Checks saving a video to the device through a recording gallery provider. The first test binds
 * FileDownloader's service inside the test, taps the sheet's save row for two seed videos and runs
 * each started DownloadDialog until it finishes. The second test shares from the video screen to
 * the first platform row, seeds a cached file so only the watermarks are composed, then checks the
 * ShareDownloadDialog prompt before and after the WeChat package is installed. Both tests read the
 * static Gallery.added list, which is emptied when a provider is created, so the provider must be
 * set up before each save starts.
 */
package cn.cyrodor.minivideo.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.home.model.VideoInfo;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.VideoActivity;
import cn.cyrodor.minivideo.view.dialog.DownloadDialog;
import cn.cyrodor.minivideo.view.dialog.ShareDialog;
import cn.cyrodor.minivideo.view.dialog.ShareDownloadDialog;

import org.junit.Test;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import com.aliyun.common.utils.StorageUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share sheet's "保存至本地" downloads the video, composes the watermarks and saves it; a share to a platform saves, then offers that app. */
public class SaveVideoTest extends SocialTestBase {

    /** The gallery of a phone that still takes file paths (the app's storage model), recording what it is given. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the tests can read it without holding the provider instance; it keeps every
         * inserted row in insertion order.
         */
        static final List<ContentValues> added = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            added.add(values);
            // The returned uri ends in the running count, so the second insert yields the given
            // uri plus "/2" and each saved file gets its own uri.
            return Uri.withAppendedPath(uri, String.valueOf(added.size()));
        }

        @Override
        public boolean onCreate() {
            // Each Robolectric.setupContentProvider call creates and starts a new provider, so
            // clearing here limits the list to inserts made after that call.
            added.clear();
            return true;
        }

        /**
         * query, getType, delete and update do nothing: the tests check inserts only.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void saveFromTheShareSheetDownloadsComposesAndAnnouncesTheFile() {
        signIn("13900000001");
        // A bare FragmentActivity is enough to host the share sheet as a dialog fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Android binds FileDownloader's service for the app; here the host hands over its binder.
        Application app = RuntimeEnvironment.getApplication();
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        // Any bindService to this component name now receives the in-process service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent()));
        // Set up after the binding and before the first tap, so the list starts empty and ends
        // with exactly one row per save.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // two videos saved give two files
        for (VideoInfo video : seedVideos().subList(0, 2)) {
            // On a sheet opened with action 1, row 6 is save: five platform rows, then report,
            // save and block.
            row(ShareActionsTest.openSheet(host, video, 1).recyclerView, 6).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            // The sheet does not save the file itself; it starts DownloadDialog with the video in
            // the intent.
            assertEquals(DownloadDialog.class.getName(), started.getComponent().getClassName());
            DownloadDialog screen = Robolectric.buildActivity(DownloadDialog.class, started).setup().get();
            // until polls for up to 500 rounds of 10 ms, about five seconds, and returns even if
            // the dialog never finishes.
            until(screen::isFinishing);
            // "_data" is the file path handed to the gallery by the newest insert.
            File saved = new File(Gallery.added.get(Gallery.added.size() - 1).getAsString("_data"));
            assertTrue(saved.getPath().contains("DCIM") && saved.getName().endsWith(".mp4") && saved.length() > 0);
        }
        assertEquals(2, Gallery.added.size());
        // Two different videos must not overwrite one file.
        assertNotEquals(Gallery.added.get(0).getAsString("_data"), Gallery.added.get(1).getAsString("_data"));
        assertEquals("video/mp4", Gallery.added.get(0).getAsString("mime_type"));
        assertEquals("视频已保存至本地，请到相册查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAVideoToWeChatSavesItThenOffersToOpenWeChat() throws InterruptedException, IOException {
        signIn("13900000001");
        // "discover" as p0 selects which feed the video screen pages through.
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("p0", "discover")).setup().get();
        RecyclerView pages = screen.mPresenter.videoListView.recyclerView;
        until(() -> pages.findViewHolderForAdapterPosition(0) != null);
        // The sleep is real time, because the tap spacing is measured against the wall clock.
        Thread.sleep(600); // the list's taps are spaced
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_share).performClick();
        // Lets the fragment transaction run, so the sheet tagged "Share" exists.
        idle();
        row(((ShareDialog) fm(screen).findFragmentByTag("Share")).recyclerView, 0).performClick();
        // The start may come from a posted callback, so it is polled rather than read at once.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadDialog.class.getName(), started.getComponent().getClassName());
        // downloaded before (the app's cache keeps it): only the watermarks are composed
        File cached = new File(StorageUtils.getFilesDirectory(screen), "video/Acme小视频_" + screen.mPresenter.adapter.getItem(0).ali_video_id + ".mp4");
        // The cache folder may not exist yet; the file must exist before DownloadDialog is built.
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        // Set up only now, so the assertion below counts this save alone.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        DownloadDialog saving = Robolectric.buildActivity(DownloadDialog.class, started).setup().get();
        until(saving::isFinishing);
        // One insert even though nothing was downloaded: the cached copy is still handed to the
        // gallery.
        assertEquals(1, Gallery.added.size());

        // the video screen's "VideoInfo" event shows the prompt; it names the platform; WeChat isn't installed, then it is
        ShareDownloadDialog prompt = (ShareDownloadDialog) fm(screen).findFragmentByTag("Download");
        // The button text names the platform chosen on the sheet.
        assertEquals("继续分享到微信", prompt.tvDialogButton.getText().toString());
        prompt.llDialogButton.performClick();
        assertEquals("请先下载安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing the package in the shadow package manager makes the next tap pass the
        // installed check.
        shadowOf(screen.getPackageManager()).installPackage(weChat);
        // a second share finds the file saved and asks again at once
        Robolectric.buildActivity(DownloadDialog.class, started).setup();
        // Runs the posted event that shows the prompt again.
        idle();
        ((ShareDownloadDialog) fm(screen).findFragmentByTag("Download")).llDialogButton.performClick();
        assertEquals("weixin://", shadowOf(screen).getNextStartedActivity().getDataString());
        RxBus.get().unregister(screen); // the screen isn't destroyed: it leaves the bus with the test
    }
}
