/*
 * Receives every activity's lifecycle events for the whole app. Each created activity is recorded
 * in AppManager, and one implementing IActivity also gets an ActivityDelegateImpl. That delegate
 * is stored in a weak map that each later callback consults to forward the event. If such an
 * activity returns true from useFragment and is a FragmentActivity, its fragment manager gets a
 * FragmentLifecycle that does the same for IFragment instances, followed by the callbacks that
 * ConfigModules inject. The resumed activity is AppManager's current one until it stops or is
 * destroyed.
 */
package org.lorsanex.footstone.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.lorsanex.footstone.mvp.ActivityDelegate;
import org.lorsanex.footstone.mvp.FragmentDelegate;
import org.lorsanex.footstone.mvp.IActivity;
import org.lorsanex.footstone.mvp.IFragment;
import org.lorsanex.footstone.mvp.impl.ActivityDelegateImpl;
import org.lorsanex.footstone.mvp.impl.FragmentDelegateImpl;

/**
 * 框架内部的 Activity 生命周期：登记到 {@link AppManager}，为 {@link IActivity} 创建 {@link ActivityDelegate}，
 * 并为使用 Fragment 的页面注册 Fragment 生命周期 (框架的 {@link FragmentDelegate} 与 ConfigModule 注入的回调)
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Passed to each ConfigModule when it injects fragment callbacks.
     */
    public Application application;
    public AppManager appManager;
    /**
     * Shared settings; the ConfigModule list is looked up under ConfigModule.class.getName() and
     * may be absent.
     */
    public Map<String, Object> extras;
    /**
     * Weak keys, so an entry never keeps an activity alive; onActivityDestroyed still removes the
     * entry so that the delegate gets onDestroy.
     */
    public final Map<Activity, ActivityDelegate> activityDelegates = new WeakHashMap<>();
    /**
     * Shared by every FragmentLifecycle instance of this object; filled on attach and emptied on
     * detach.
     */
    public final Map<Fragment, FragmentDelegate> fragmentDelegates = new WeakHashMap<>();
    /**
     * Null until the first activity that needs fragment callbacks; then built once and reused for
     * every later one.
     */
    public List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles;

    public ActivityLifecycle(Application application, AppManager appManager, Map<String, Object> extras) {
        this.application = application;
        this.appManager = appManager;
        this.extras = extras;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Every activity is tracked, whether or not it implements IActivity.
        appManager.addActivity(activity);
        if (activity instanceof IActivity) {
            ActivityDelegate delegate = new ActivityDelegateImpl(activity);
            // Stored before the delegate's onCreate, so each later callback finds it under this
            // activity.
            activityDelegates.put(activity, delegate);
            delegate.onCreate(savedInstanceState);
            // A plain Activity that returns true from useFragment has no support FragmentManager,
            // so it is skipped.
            if (((IActivity) activity).useFragment() && activity instanceof FragmentActivity) {
                registerFragmentCallbacks((FragmentActivity) activity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void registerFragmentCallbacks(FragmentActivity activity) {
        // Asks each ConfigModule, in list order, to add its callbacks, and does so only once; the
        // same instances are then registered on every later activity's manager too.
        if (fragmentLifecycles == null) {
            fragmentLifecycles = new ArrayList<>();
            List<ConfigModule> modules = (List<ConfigModule>) extras.get(ConfigModule.class.getName());
            if (modules != null) {
                for (ConfigModule module : modules) {
                    module.injectFragmentLifecycle(application, fragmentLifecycles);
                }
            }
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // A fresh FragmentLifecycle for each activity, registered before the injected callbacks;
        // true makes it also receive events of fragments nested inside other fragments.
        manager.registerFragmentLifecycleCallbacks(new FragmentLifecycle(), true);
        for (FragmentManager.FragmentLifecycleCallbacks callbacks : fragmentLifecycles) {
            manager.registerFragmentLifecycleCallbacks(callbacks, true);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Null for activities that do not implement IActivity, which are only tracked.
        ActivityDelegate delegate = activityDelegates.get(activity);
        if (delegate != null) delegate.onStart();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        appManager.setCurrentActivity(activity);
        ActivityDelegate delegate = activityDelegates.get(activity);
        if (delegate != null) delegate.onResume();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        ActivityDelegate delegate = activityDelegates.get(activity);
        if (delegate != null) delegate.onPause();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clears current only if it is still this activity. Going from A to B, B resumes before A
        // stops, and A's stop must leave B current.
        if (appManager.getCurrentActivity() == activity) appManager.setCurrentActivity(null);
        ActivityDelegate delegate = activityDelegates.get(activity);
        if (delegate != null) delegate.onStop();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        ActivityDelegate delegate = activityDelegates.get(activity);
        if (delegate != null) delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        appManager.removeActivity(activity);
        // remove rather than get, so the entry is gone before onDestroy runs on the delegate.
        ActivityDelegate delegate = activityDelegates.remove(activity);
        if (delegate != null) delegate.onDestroy();
    }

    /**
     * 为 {@link IFragment} 创建 {@link FragmentDelegate} 并转发其生命周期
     */
    public class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
            // A delegate is made only for IFragment instances, and only once; if attach is
            // reported again for a fragment that still has one, the existing delegate is kept.
            if (f instanceof IFragment && !fragmentDelegates.containsKey(f)) {
                FragmentDelegate delegate = new FragmentDelegateImpl(fm, f);
                // Stored before onAttach so that every later callback finds it.
                fragmentDelegates.put(f, delegate);
                delegate.onAttach(context);
            }
        }

        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            // Fragments without a delegate pass through every callback below untouched.
            FragmentDelegate delegate = fragmentDelegates.get(f);
            if (delegate != null) delegate.onCreate(savedInstanceState);
        }

        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
            FragmentDelegate delegate = fragmentDelegates.get(f);
            if (delegate != null) delegate.onViewCreate(v, savedInstanceState);
        }

        @Override
        public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            FragmentDelegate delegate = fragmentDelegates.get(f);
            if (delegate != null) delegate.onActivityCreate(savedInstanceState);
        }

        @Override
        public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
            FragmentDelegate delegate = fragmentDelegates.get(f);
            if (delegate != null) delegate.onStart();
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            FragmentDelegate delegate = fragmentDelegates.get(f);
            if (delegate != null) delegate.onResume();
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            FragmentDelegate delegate = fragmentDelegates.get(f);
            if (delegate != null) delegate.onPause();
        }

        @Override
        public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
            FragmentDelegate delegate = fragmentDelegates.get(f);
            if (delegate != null) delegate.onStop();
        }

        @Override
        public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
            FragmentDelegate delegate = fragmentDelegates.get(f);
            if (delegate != null) delegate.onSaveInstanceState(outState);
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            // May run several times for one delegate, when a back-stack fragment loses and regains
            // its view; the delegate stays until detach.
            FragmentDelegate delegate = fragmentDelegates.get(f);
            if (delegate != null) delegate.onViewDestroy();
        }

        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            FragmentDelegate delegate = fragmentDelegates.get(f);
            if (delegate != null) delegate.onDestroy();
        }

        @Override
        public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
            // Removed at detach, so a fragment attached again later gets a fresh delegate.
            FragmentDelegate delegate = fragmentDelegates.remove(f);
            if (delegate != null) delegate.onDetach();
        }
    }
}
