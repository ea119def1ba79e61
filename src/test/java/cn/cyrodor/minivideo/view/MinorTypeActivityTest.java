/*
 * Robolectric test of the sub-category screen. It starts the screen with a title and a JSON list
 * of three sub-categories, then registers a subscriber on the bus tag and taps the second row. The
 * test expects id "12" to be delivered on that tag and the screen to be finishing.
 */
package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The full sub-category screen that the channel grid's fifth chip opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MinorTypeActivityTest {
    /**
     * Bus subscriber that records, in arrival order, each id posted on the sub-category tag; the
     * handler runs on the main thread, so delivery needs the looper to be idled.
     */
    public static class Picked {
        final List<String> ids = new ArrayList<>();

        @Subscribe(tags = {@Tag("/video/home/seccategory")}, thread = ThreadMode.MAIN_THREAD)
        public void onPicked(String id) {
            ids.add(id);
        }
    }

    @Test
    public void tappedSubCategoryIsPostedAndTheScreenCloses() {
        // p0 carries the title and p1 carries the sub-categories as a JSON array of id and name.
        Intent intent = new Intent().putExtra("p0", "美食").putExtra("p1",
                "[{\"id\":11,\"name\":\"家常菜\"},{\"id\":12,\"name\":\"小吃\"},{\"id\":13,\"name\":\"甜品\"}]");
        ActivityController<MinorTypeActivity> controller = Robolectric.buildActivity(MinorTypeActivity.class, intent).setup();
        MinorTypeActivity activity = controller.get();
        Picked picked = new Picked();
        RxBus.get().register(picked);
        // Idling runs the adapter setup, so the rows exist before they are counted and tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        // Position 1 is the second row, 小吃, whose id is 12; the id is delivered as the string
        // "12".
        View second = activity.recyclerView.getLayoutManager().findViewByPosition(1);
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("12"), picked.ids);
        assertTrue(activity.isFinishing());
        // Unregistering keeps later tests from receiving posts on this tag.
        RxBus.get().unregister(picked);
    }
}
