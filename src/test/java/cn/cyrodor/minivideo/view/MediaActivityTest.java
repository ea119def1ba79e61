/*
 * Serves a fake media store through MediaStoreProvider, registered under the media authority. It
 * drives MediaActivity, its MediaSelectPresenter, and the CropVideoActivity and CropImageActivity
 * screens that MediaActivity starts for a result. The crop screens' result intents are fed back to
 * MediaActivity.onActivityResult by hand, with request code 1 for a video trim and 2 for a picture
 * cut. The tests call settle in a loop of up to 300 rounds, waiting for the media list to fill and
 * the next screen to start. The project JSON at project_json_path is then read back to check which
 * files went into it.
 */
package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import app.video.media.EditParamHolder;
import app.video.ui.MediaSelectPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A video from the device's media store is picked, trimmed within the limits and handed to the
 * edit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    /** The media store: one 20 s video, and a picture when one is given. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Each test sets these before registering the provider. path fills the video row, and
         * picture, when not null, adds the image row.
         */
        static String path, picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection. MatrixCursor.addRow needs exactly one
            // value per column, so the query must ask for six columns for videos and five for
            // images, in the order these positional rows assume.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI whose path contains video gets the one video row, even when path is null.
            // Every other URI gets the picture row or no row.
            if (uri.getPath().contains("video")) {
                cursor.addRow(new Object[]{7, path, "video/mp4", "beach", 100L, 20000});
            } else if (picture != null) {
                cursor.addRow(new Object[]{8, picture, "image/png", "flower", 200L});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded. insert, delete and update change
            // nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    /**
     * Each round sleeps 10 ms of real time, giving work off the main thread time to progress, then
     * runs the main-looper tasks due within the next 10 ms.
     */
    static void settle(Activity activity, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void pickedVideoIsTrimmedWithinTheLimitsAndOpensTheEditor() throws Exception {
        File video = File.createTempFile("beach", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        MediaStoreProvider.path = video.getPath();
        MediaStoreProvider.picture = null;
        // MediaStore URIs use the authority media, so the activity's media queries reach this
        // provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");

        // The entrance extra is a default EditParamHolder as JSON. video_topic is a small JSON
        // object that must reach the edit screen unchanged.
        Intent intent = new Intent()
                .putExtra("entrance", JSON.toJSONString(new EditParamHolder()))
                .putExtra("video_topic", "{\"name\":\"sea\"}");
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        MediaSelectPresenter presenter = activity.mPresenter;
        for (int i = 0; i < 300 && presenter.mediaAdapter.getDataCount() == 0; i++) {
            settle(activity, 1);
        }
        assertEquals(1, presenter.mediaAdapter.getDataCount());

        // 20 s is over the 15 s limit: next is refused
        presenter.onItemClicked(0);
        assertEquals(20000, presenter.totalDuration);
        activity.onClick(activity.findViewById(cn.cyrodor.minivideo.R.id.btn_next_step));
        assertNull(presenter.progressIndicator);

        // trim it: 2 s to 10 s
        View thumb = new View(activity);
        thumb.setId(com.luck.picture.lib.R.id.iv_photo);
        presenter.selectedAdapter.itemChildClickListener.onItemChildClick(thumb, 0);
        Intent trim = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropVideoActivity crop = Robolectric.buildActivity(CropVideoActivity.class, trim).setup().get();
        // The slice is given in percent of the 20000 ms clip, sent first with 0 and then with 1 as
        // the last argument. 10 to 50 percent is 2000 to 10000 ms, so 8000 ms comes back through
        // onActivityResult with request code 1.
        crop.vssbSeekBar.sliceChangeListener.onSliceChanged(10, 50, 0);
        crop.vssbSeekBar.sliceChangeListener.onSliceChanged(10, 50, 1);
        crop.onClick(crop.findViewById(cn.cyrodor.minivideo.R.id.tv_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        activity.onActivityResult(1, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals(8000, presenter.totalDuration);

        activity.onClick(activity.findViewById(cn.cyrodor.minivideo.R.id.btn_next_step));
        Intent next = null;
        // Started intents for other screens are taken off the queue and skipped until
        // RecordEditActivity starts or 300 rounds pass.
        for (int i = 0; i < 300 && next == null; i++) {
            settle(activity, 1);
            next = shadowOf(activity).getNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(RecordEditActivity.class.getName())) {
                next = null;
            }
        }
        assertNotNull(next);
        assertEquals(RecordEditActivity.class.getName(), next.getComponent().getClassName());
        // The project file must name the temporary video, and the topic extra must be handed on
        // exactly as given.
        String project = new String(Files.readAllBytes(new File(next.getStringExtra("project_json_path")).toPath()));
        assertEquals(true, project.contains(video.getName()));
        assertEquals("{\"name\":\"sea\"}", next.getStringExtra("video_topic"));
    }

    /** A picture: picked twice (3 s each), the first is cut to the 9:16 frame in CropImageActivity and the project takes the cut file. */
    @Test
    public void pickedPictureIsCroppedToTheFrameAndImported() throws Exception {
        File picture = File.createTempFile("flower", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 320 by 180 PNG is wider than the 9:16 frame, so the cut has to narrow it.
            Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.path = null;
        MediaStoreProvider.picture = picture.getPath();
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        Intent intent = new Intent().putExtra("entrance", JSON.toJSONString(new EditParamHolder()));
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        MediaSelectPresenter presenter = activity.mPresenter;
        for (int i = 0; i < 300 && presenter.mediaAdapter.getDataCount() == 0; i++) {
            settle(activity, 1);
        }
        presenter.onItemClicked(0);
        presenter.onItemClicked(0);
        // Each pick adds 3000 ms, so two picks of the one picture give 6000 ms over two clips.
        assertEquals(6000, presenter.totalDuration);

        View thumb = new View(activity);
        thumb.setId(com.luck.picture.lib.R.id.iv_photo);
        presenter.selectedAdapter.itemChildClickListener.onItemChildClick(thumb, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult cut = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, cut.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cut.intent).setup().get();
        crop.onClick(crop.findViewById(cn.cyrodor.minivideo.R.id.tv_ok));
        Intent result = shadowOf(crop).getResultIntent();
        Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("crop_path"));
        // The 9:16 frame at the picture's full 180 px height is 180 * 9 / 16 = 101.25 px wide,
        // kept as 101, so the cut is 101 by 180.
        assertEquals(101 + "x" + 180, cropped.getWidth() + "x" + cropped.getHeight());
        activity.onActivityResult(2, Activity.RESULT_OK, result);
        // Only the first clip takes the cut file. The project must hold both that file and the
        // uncut picture of the second clip.
        assertEquals(result.getStringExtra("crop_path"), presenter.cropSession.clips.get(0).filePath);

        activity.onClick(activity.findViewById(cn.cyrodor.minivideo.R.id.btn_next_step));
        Intent next = null;
        // Unlike the video test, this loop accepts the first started screen of any class. If none
        // starts within 300 rounds, next stays null and the read below throws.
        for (int i = 0; i < 300 && next == null; i++) {
            settle(activity, 1);
            next = shadowOf(activity).getNextStartedActivity();
        }
        String project = new String(Files.readAllBytes(new File(next.getStringExtra("project_json_path")).toPath()));
        assertEquals(true, project.contains(new File(result.getStringExtra("crop_path")).getName()) && project.contains(picture.getName()));
    }

    @Test
    public void trimOutsideTheClipLimitsIsRefused() {
        EditParamHolder params = new EditParamHolder();
        params.clip = new app.video.media.ClipItem();
        params.clip.filePath = "/nowhere.mp4";
        // The 30000 ms clip reaches the trim screen only through the entrance JSON.
        params.clip.duration = 30000;
        Intent intent = new Intent().putExtra("entrance", JSON.toJSONString(params));
        CropVideoActivity crop = Robolectric.buildActivity(CropVideoActivity.class, intent).setup().get();
        // whole clip: 30 s is over the 15 s limit
        crop.vssbSeekBar.sliceChangeListener.onSliceChanged(0, 100, 1);
        crop.onClick(crop.findViewById(cn.cyrodor.minivideo.R.id.tv_ok));
        assertEquals("裁剪时长不能超过15秒", ShadowToast.getTextOfLatestToast());
        // 1.5 s is under the 3 s shortest clip
        crop.vssbSeekBar.sliceChangeListener.onSliceChanged(0, 5, 1);
        crop.onClick(crop.findViewById(cn.cyrodor.minivideo.R.id.tv_ok));
        assertEquals("裁剪时长不能少于3秒", ShadowToast.getTextOfLatestToast());
        // Neither refused trim sets a result, so the result code is still RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
