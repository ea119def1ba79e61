/*
 * Drives PullToRefreshView, inflated from act_refresh_layout, with synthetic drags and records its
 * refresh and load-more callbacks. A short pull does nothing. A long pull refreshes once, and a
 * second long pull while refreshing is ignored. After refreshFinish and a two-second wait, another
 * refresh is allowed, and an upward drag on a fresh view loads more.
 */
package org.lorsanex.footstone.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
    /**
     * Shared by every inflated view, so one list shows the order of events across views.
     */
    private final List<String> events = new ArrayList<>();

    private PullToRefreshView inflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.act_refresh_layout);
        PullToRefreshView view = activity.findViewById(R.id.refreshView);
        ((RecyclerView) view.findViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(activity));
        shadowOf(Looper.getMainLooper()).idle();
        view.setOnRefreshListener(v -> events.add("refresh"));
        view.setOnLoadMoreListener(v -> events.add("load more"));
        return view;
    }

    /**
     * Sends one down, ten evenly spaced moves 10 ms apart, and an up at 110 ms. For example,
     * 50→400 moves 35 px per step.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullDownRefreshesOnceUntilFinishedAndPullUpLoadsMore() {
        PullToRefreshView view = inflate();
        // A 30 px pull stays short of whatever distance triggers a refresh.
        drag(view, 50, 80);
        assertEquals(0, events.size());

        drag(view, 50, 400);
        // Repeated while the first refresh is still running, and it must not add a second event.
        drag(view, 50, 400);
        assertEquals("[refresh]", events.toString());

        view.refreshFinish(true);
        // Advances the main looper two seconds, so that any delayed reset after refreshFinish has
        // run before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(view, 50, 400);
        // A fresh view dragged upward from 400 to 20 should ask for more items rather than
        // refresh.
        drag(inflate(), 400, 20);
        assertEquals("[refresh, refresh, load more]", events.toString());
    }
}
