/*
 * Builds a 200×200 WheelView with five year rows, starting on "1951". It drags the wheel up by two
 * and a third rows and holds still before release. It checks that the listener fires once, with
 * position 3, and that this row becomes the selection.
 */
package org.lorsanex.footstone.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void draggingTwoRowsUpSelectsAndReportsTheRowItStopsOn() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        wheel.setOnWheelViewSelectListener((position, text) -> events.add(position + " " + text));
        // Gives the wheel a parent, as any view placed in a layout has.
        new FrameLayout(wheel.getContext()).addView(wheel);
        wheel.setData(Arrays.asList("1950", "1951", "1952", "1953", "1954"));
        wheel.setSelectText("1951");
        wheel.build();
        wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 200, 200);
        // "1951" is index 1 of the data.
        assertEquals(1, wheel.getSelectItem());

        // Read after layout, so the drag distances below are counted in whole rows.
        int h = wheel.itemHeight;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 150 - h, 0));
        // Ends 2h + h/3 above the start, about 2.33 rows from index 1. With h = 60, the finger
        // ends at y = 150 − 140 = 10, and the nearest row is index 3, "1953".
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 150 - 2 * h - h / 3, 0));
        // Held still before lifting, so nothing is flung.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_MOVE, 100, 150 - 2 * h - h / 3, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1210, MotionEvent.ACTION_UP, 100, 150 - 2 * h - h / 3, 0));

        // Only the row it settles on is reported, and the rows it passes during the drag are not.
        assertEquals(Arrays.asList("3 1953"), events);
        assertEquals("1953", wheel.getSelectText());
    }
}
