/*
 * Checks that the manifest's MyApplication builds its app component and delegate, and that the
 * lifecycle code it registers follows real activities. The first test reads the delegate's config
 * modules and lifecycles, then watches the foreground count that AppActivityCallbacks keeps as one
 * activity is set up, paused and stopped. The second test checks how AppManager tracks the current
 * activity across two activities, and its exitOtherActivity and killAll. Both tests read
 * package-visible fields directly instead of going through getters.
 */
package cn.cyrodor.minivideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;


import app.lifecycle.AppActivityCallbacks;
import app.lifecycle.AppDelegateLifecycle;
import cn.cyrodor.minivideo.lifecycle.GlobalConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.integration.AppManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Picks the AppActivityCallbacks instance out by type, because the delegate's list can hold
     * other callbacks too; if none is registered the test fails.
     */
    private static AppActivityCallbacks callbacks(MyApplication app) {
        for (Application.ActivityLifecycleCallbacks c : app.delegate.activityLifecycleCallbacks) {
            if (c instanceof AppActivityCallbacks) return (AppActivityCallbacks) c;
        }
        throw new AssertionError("AppActivityCallbacks not registered");
    }

    @Test
    public void manifestApplicationStartsAndRegistersGlobalConfiguration() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, app.getAppComponent().application());
        // Exactly one config module is expected, the GlobalConfiguration; adding another module to
        // the app would break this count.
        assertEquals(1, app.delegate.configModules.size());
        assertTrue(app.delegate.configModules.get(0) instanceof GlobalConfiguration);
        assertTrue(app.delegate.lifecycles.get(0) instanceof AppDelegateLifecycle);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AppActivityCallbacks callbacks = callbacks(app);
        // setup() runs create through resume, so one activity counts as foreground; the pause and
        // stop below bring the count back to 0 and clear isForeground.
        assertEquals(1, callbacks.foregroundActivityCount);
        // Registered lifecycle code puts an "ActivityBean" extra on the started activity's intent;
        // the test only checks that it is present.
        assertTrue(controller.get().getIntent().hasExtra("ActivityBean"));
        controller.pause().stop();
        assertEquals(0, callbacks.foregroundActivityCount);
        assertFalse(callbacks.isForeground);
    }

    @Test
    public void appManagerTracksCurrentActivityAndClosesTheOthers() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppManager manager = app.getAppComponent().appManager();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // With two live activities, the one created last is reported as current.
        assertSame(second.get(), manager.getCurrentActivity());

        // exitOtherActivity finishes every tracked activity except the one passed in.
        manager.exitOtherActivity(second.get());
        assertTrue(first.get().isFinishing());
        assertFalse(second.get().isFinishing());

        // Destroying an activity removes it from activityList; after killAll finishes the last one
        // and it is destroyed, no current activity is left.
        first.pause().stop().destroy();
        assertFalse(manager.activityList.contains(first.get()));
        manager.killAll();
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();
        assertNull(manager.getCurrentActivity());
    }
}
