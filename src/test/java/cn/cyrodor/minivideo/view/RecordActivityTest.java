/*
 * Drives the record screen under Robolectric by clicking its control views and advancing the main
 * looper's clock, so recording time passes without real waiting. start opens the screen with
 * minimum and maximum durations in milliseconds and a topic JSON. run idles the looper for a given
 * time, and handOver polls for the next activity the screen starts. One test records a part,
 * deletes it, records again and finishes into the edit screen. The other checks the default limits
 * of 5000 and 15000 ms and that reaching the maximum finishes on its own.
 */
package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.time.Duration;

import app.ui.record.support.RecordState;

import cn.cyrodor.library.record.AliyunSVideoRecordView;
import cn.cyrodor.library.record.ControlView;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Segmented recording on the record screen, through its own buttons and the recorder stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    static RecordActivity start(int min, int max) {
        Intent intent = new Intent();
        intent.putExtra("min_duration", min);
        intent.putExtra("max_duration", max);
        intent.putExtra("video_topic", "{\"name\":\"sea\"}");
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, intent).setup();
        return controller.get();
    }

    /** The screen the record screen hands over to, within 10 s (a started intent without a target, e.g. a permission request, is passed over). */
    static Intent handOver(RecordActivity activity) throws InterruptedException {
        Intent next = null;
        // Each round sleeps 10 ms in real time, for work on other threads, then advances the
        // looper by 10 ms; after 1000 rounds without a result, null is returned.
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            run(10);
            next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) next = null;
        }
        return next;
    }

    static void run(long ms) {
        // Advances the paused main looper's clock, running everything posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void partsAreTakenDeletedAndJoinedIntoTheEditScreen() throws Exception {
        // A minimum of 2000 ms and a maximum of 6000 ms, so a 1500 ms part is too short and a 2500
        // ms part is long enough.
        RecordActivity activity = start(2000, 6000);
        AliyunSVideoRecordView view = activity.videoRecordView;
        ControlView controls = view.controlView;

        // first part: 1.5 s, too short to finish
        controls.recordView.performClick();
        assertEquals(RecordState.RECORDING, controls.getRecordState());
        run(1500);
        controls.recordView.performClick();
        run(100);
        // The 150 ms tolerance allows for the looper steps around the stop click.
        assertEquals(1500, view.clipManager.getDuration(), 150);
        assertEquals(View.VISIBLE, controls.deleteView.getVisibility());
        // 1500 ms is below the 2000 ms minimum, so finishing stays disabled.
        assertFalse(controls.completeView.isEnabled());

        // delete it through the confirm dialog
        controls.deleteView.performClick();
        // Lets the dialog fragment be added before it is looked up by its tag.
        run(0);
        AlertDialog dialog = (AlertDialog) activity.getSupportFragmentManager().findFragmentByTag("alert");
        assertNotNull(dialog);
        // Button 1 confirms the deletion, which empties the clip list and hides the delete
        // control.
        dialog.clickListener.onButtonClick(1);
        assertEquals(0, view.clipManager.getDuration());
        assertEquals(View.GONE, controls.deleteView.getVisibility());

        // a call mutes the recording
        activity.phoneStateListener.stateListener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "");
        // The phone listener is called directly; inCall follows OFFHOOK and then IDLE.
        assertTrue(activity.inCall);
        activity.phoneStateListener.stateListener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertFalse(activity.inCall);

        // countdown, then a part of 2.5 s: long enough to finish
        controls.countDownView.performClick();
        // The countdown puts the control in READY first, not RECORDING.
        assertEquals(RecordState.READY, controls.getRecordState());
        // After 3100 ms of looper time the countdown has ended and recording has begun.
        run(3100);
        assertEquals(RecordState.RECORDING, controls.getRecordState());
        run(2500);
        controls.recordView.performClick();
        run(100);
        // 2500 ms meets the 2000 ms minimum, so the complete button is enabled.
        assertTrue(controls.completeView.isEnabled());

        controls.completeView.performClick();
        Intent next = handOver(activity);
        assertNotNull(next);
        assertEquals(RecordEditActivity.class.getName(), next.getComponent().getClassName());
        // The edit screen receives a project file that exists on disk, and the topic passed on
        // unchanged.
        assertTrue(new File(next.getStringExtra("project_json_path")).isFile());
        assertEquals("{\"name\":\"sea\"}", next.getStringExtra("video_topic"));
    }

    @Test
    public void durationLimitsFallBackAndTheLongestPartFinishesByItself() throws Exception {
        // With no extras, the limits fall back to 5000 and 15000 ms, in both the clip manager and
        // the record config.
        RecordActivity defaults = Robolectric.buildActivity(RecordActivity.class, new Intent()).setup().get();
        assertEquals(5000, defaults.videoRecordView.clipManager.getMinDuration());
        assertEquals(15000, defaults.videoRecordView.clipManager.getMaxDuration());
        assertEquals(15000, defaults.recordConfig.maxDuration);
        assertEquals(5000, defaults.recordConfig.minDuration);

        RecordActivity activity = start(1000, 3000);
        AliyunSVideoRecordView view = activity.videoRecordView;
        view.controlView.recordView.performClick();
        // 3500 ms runs past the 3000 ms maximum; the duration stops at exactly 3000, and the
        // screen hands over without a stop or complete click.
        run(3500);
        assertEquals(3000, view.clipManager.getDuration());
        Intent next = handOver(activity);
        assertNotNull(next);
        assertEquals(RecordEditActivity.class.getName(), next.getComponent().getClassName());
    }
}
