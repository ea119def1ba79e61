/*
 * Registry that ActivityLifecycle keeps current. Activities join on create and leave on destroy,
 * and the current activity is set on resume and cleared on stop. The list is guarded by its own
 * lock, while currentActivity is a plain field used without it.
 */
package org.lorsanex.footstone.integration;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有存活的 Activity 及当前前台的 Activity
 */
public final class AppManager {
    public Application application;
    public final List<Activity> activityList = new ArrayList<>();
    public Activity currentActivity;

    public AppManager(Application application) {
        this.application = application;
    }

    public void addActivity(Activity activity) {
        synchronized (activityList) {
            // Duplicates are ignored, so each activity appears once, in creation order.
            if (!activityList.contains(activity)) activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activityList) {
            activityList.remove(activity);
        }
        if (currentActivity == activity) currentActivity = null;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 关闭除 activity 以外的所有 Activity
     */
    public void exitOtherActivity(Activity activity) {
        // Loops over a copy, so removals made while finishing, or from another thread, cannot
        // disturb the iteration.
        for (Activity other : snapshot()) {
            if (other != activity) other.finish();
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void killAll() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    private List<Activity> snapshot() {
        synchronized (activityList) {
            return new ArrayList<>(activityList);
        }
    }
}
