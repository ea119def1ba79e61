/*
 * Registers the app-wide lifecycle hooks with the framework's config module. It adds one
 * application delegate lifecycle and one activity callback set, and adds no fragment callbacks.
 */
package cn.cyrodor.minivideo.lifecycle;

import androidx.fragment.app.FragmentManager;

import android.app.Application;
import android.content.Context;

import app.lifecycle.AppActivityCallbacks;
import app.lifecycle.AppDelegateLifecycle;

import java.util.List;

import org.lorsanex.footstone.integration.ConfigModule;
import org.lorsanex.footstone.mvp.AppDelegate;

/**
 * App生命周期管理
 */

public class GlobalConfiguration implements ConfigModule {
    @Override
    public void injectAppLifecycle(Context context, List<AppDelegate.Lifecycle> lifecycles) {
        lifecycles.add(new AppDelegateLifecycle());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new AppActivityCallbacks());
    }

    /**
     * The list is left as received, so fragments get no extra callbacks from this module.
     */
    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }
}
