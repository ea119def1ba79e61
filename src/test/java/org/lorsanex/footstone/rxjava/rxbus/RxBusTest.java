/*
 * Registers a Receiver whose onEvent subscribes to two tags with main-thread delivery, then posts
 * three events from a background thread. It checks that only the two matching tags arrive, in
 * posting order, on the main looper's thread. It also checks that nothing arrives after
 * unregister.
 */
package org.lorsanex.footstone.rxjava.rxbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxBusTest {

    public static class Receiver {
        public final List<String> values = new ArrayList<>();
        public final List<Thread> threads = new ArrayList<>();

        /**
         * One method listens to two tags, and MAIN_THREAD asks for delivery on the main looper
         * whatever thread posted.
         */
        @Subscribe(tags = {@Tag("/user/follow/do"), @Tag(value = "UserIsLogin")}, thread = ThreadMode.MAIN_THREAD)
        public void onEvent(String value) {
            values.add(value);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void deliversByTagOnTheMainThreadUntilUnregistered() throws Exception {
        Receiver receiver = new Receiver();
        RxBus.get().register(receiver);

        Thread poster = new Thread(() -> {
            RxBus.get().post("/user/follow/do", "12_1");
            // No subscriber has this tag, so this event must not reach the receiver.
            RxBus.get().post("/comment/comment/add", "7");
            RxBus.get().post("UserIsLogin", "true");
        });
        poster.start();
        // join makes sure all posts are made before idling, and idling runs the deliveries queued
        // on the main looper.
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("12_1", "true"), receiver.values);
        assertSame(Looper.getMainLooper().getThread(), receiver.threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), receiver.threads.get(1));

        RxBus.get().unregister(receiver);
        RxBus.get().post("UserIsLogin", "false");
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 2 because the post after unregister is not delivered.
        assertEquals(2, receiver.values.size());
    }
}
