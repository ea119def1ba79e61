/*
 * Drives the edit screen end to end under Robolectric. A four-byte temp clip is imported into a
 * project configuration, and the screen is built from intent extras carrying that configuration
 * and a topic. A music pick is then fed back through onActivityResult and the next button is
 * pressed. Because composing finishes off the main thread, the test polls the main looper until
 * the publish screen starts. It then checks the output file, the extras passed on and the row
 * inserted into the media store.
 */
package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.video.media.EditParamHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The edit screen mixes in chosen music, composes the video into the gallery folder,
 * adds it to the media store and opens the publish screen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordEditActivityTest {

    @Test
    public void musicIsMixedInAndTheComposedVideoGoesToPublish() throws Exception {
        // The importer only needs the clip to exist and be non-empty; its four bytes are not a
        // playable video.
        File clip = File.createTempFile("part", ".mp4");
        Files.write(clip.toPath(), new byte[]{4, 5, 6, 7});
        EditParamHolder params = new EditParamHolder();
        AliyunIImport importer = AliyunImportCreator.getImportInstance(RuntimeEnvironment.getApplication());
        importer.setVideoParam(params.getVideoParam());
        // The clip spans 0 to 6000 ms, so the music start of 2 seconds given below falls inside
        // it.
        importer.addMediaClip(new AliyunVideoClip.Builder().source(clip.getPath()).startTime(0).endTime(6000).build());
        Intent intent = new Intent()
                .putExtra("video_param", params.getVideoParam())
                .putExtra("project_json_path", importer.generateProjectConfigure())
                .putExtra("video_topic", "{\"name\":\"sea\"}");
        RecordEditActivity activity = Robolectric.buildActivity(RecordEditActivity.class, intent).setup().get();
        // Before any music is chosen, the original track is at full volume and the music slider is
        // disabled.
        assertEquals(100, activity.sbVideoOriginalVolume.getProgress());
        assertTrue(!activity.sbVideoMusicVolume.isEnabled());

        // music picked: its volume bar comes up at 50
        Intent music = new Intent().putExtra("MUSIC", 1).putExtra("MUSIC_ID", 9)
                .putExtra("MUSIC_NAME", "Waves").putExtra("MUSIC_PATH", clip.getPath()).putExtra("MUSIC_START_TIME", 2);
        // MUSIC_START_TIME is given in seconds and is read back below as 2000 ms on the music
        // effect.
        activity.onActivityResult(2001, Activity.RESULT_OK, music);
        assertEquals("Waves", activity.alivcMusic.getText().toString());
        assertEquals(50, activity.sbVideoMusicVolume.getProgress());
        assertEquals(2000, activity.musicEffect.getStreamStartTime());

        View next = activity.findViewById(cn.cyrodor.minivideo.R.id.tv_edit_next);
        // 下一步 lies within a 1080x1920 screen once laid out
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at exactly 1080 by 1920 gives the button real
        // bounds to check against.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        next.getLocationInWindow(at);
        // The button must have a height, and its bottom edge (window y plus height) must not pass
        // 1920.
        assertTrue(next.getHeight() > 0 && at[1] + next.getHeight() <= 1920);
        activity.onViewClicked(next);
        Intent publish = null;
        // This runs up to 300 rounds of 10 ms, about three seconds. Each round sleeps on the wall
        // clock for the background compose, then advances the main looper so a posted start of the
        // publish screen can run.
        for (int i = 0; i < 300 && publish == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            publish = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(publish);
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // p0 carries the composed file's path, which must sit in a DCIM folder, have the clipbox_
        // prefix and not be empty.
        File output = new File(publish.getStringExtra("p0"));
        assertTrue(output.getName().startsWith("clipbox_"));
        assertTrue(output.getParent().endsWith("DCIM"));
        assertTrue(output.length() > 0);
        // p1 is the music id 9 from the pick, and p2 is the topic JSON passed through unchanged.
        assertEquals(9, publish.getIntExtra("p1", 0));
        assertEquals("{\"name\":\"sea\"}", publish.getStringExtra("p2"));
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Only the first insert is read, so the gallery insert must be the screen's first content
        // resolver insert.
        ContentValues inserted = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals(output.getName(), inserted.getAsString(MediaStore.Video.Media.DISPLAY_NAME));
        assertEquals("DCIM", inserted.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }
}
