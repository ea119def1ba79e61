/*
 * Tracks whether the app is in the foreground and how long pages stay paused, using the activity
 * lifecycle callbacks the application delivers. It also binds ButterKnife and registers RxBus for
 * each activity. onActivityStarted and onActivityStopped keep foregroundActivityCount up to date;
 * a configuration change such as rotation sets ignoreNextStart so the restart that follows is not
 * counted twice. onActivityPaused records the paused activity's name, hash and time, and
 * onActivityResumed compares them to add gaps over one second to totalPausedTime. isForeground
 * becomes true only in onActivityResumed, when checkForeground is on and the screen is on, and
 * becomes false when the count drops to zero.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.home.model.UnbinderHolder;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.mvp.IActivity;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;

/**
 * 统计应用前后台切换及页面暂停时间
 * 1、处理横竖屏切换
 * 2、处理所有页面在onPause和onResume之间的非面页跳转引起的暂停
 */
public class AppActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    // 应用处于前台的页面数量
    public int foregroundActivityCount = 0;
    // 是否忽略下一次启动的统计 横竖屏切换时忽略+1
    public boolean ignoreNextStart = false;
    // 回到前台时是否需要检查屏幕状态
    public boolean checkForeground = false;
    // 是否处于前台
    public boolean isForeground = false;
    // 最后一次页面暂停的页面名称
    public String lastActivityName;
    // 最后一次暂停页面的hashcode
    public int lastActivityHash;
    // 最后一次页面暂停的时间
    public long lastPauseTime;
    // 应用暂停时间总计，应用内页面切换存在的暂停时间
    public long totalPausedTime = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.e(activity + " LorsanexLifecycleCallback onActivityCreated");
        //绑定 ButterKnife
       UnbinderHolder unbinderHolder = new UnbinderHolder();
       // The Unbinder from binding is kept in a holder stored in the activity's intent extras
       // under "ActivityBean", so onActivityDestroyed can read it back from the same intent.
       unbinderHolder.setUnbinder(ButterKnife.bind(activity));
       activity.getIntent().putExtra("ActivityBean", unbinderHolder);

        //rxbus注册
        if (activity instanceof IActivity && ((IActivity) activity).useRxBus()) {//如果要使用RxBus
            // Paired with the unregister in onActivityDestroyed, which uses the same condition.
            RxBus.get().register(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.e(activity + " LorsanexLifecycleCallback onActivityDestroyed");

        //解除绑定 ButterKnife
        UnbinderHolder unbinderHolder = (UnbinderHolder) activity.getIntent().getSerializableExtra("ActivityBean");
        Unbinder unbinder = unbinderHolder.getUnbinder();
        // Both null and Unbinder.EMPTY are skipped, so only a real binding is undone.
        if (unbinder != null&&unbinder!=Unbinder.EMPTY) {
            unbinder.unbind();
        }

        //rxbus解除注册
        if (activity instanceof IActivity && ((IActivity) activity).useRxBus()) {//如果要使用RxBus
            RxBus.get().unregister(activity);
        }

        Logger.e(activity+" LorsanexLifecycleCallback onActivityDestroyed foregroundActivityCount："+foregroundActivityCount);
        // The running total is logged only once at least one pause has been counted.
        if(totalPausedTime>0) {
            Logger.e(activity+"LorsanexLifecycleCallback 应用暂停时间总计："+totalPausedTime);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.e(activity + " LorsanexLifecycleCallback onActivityPaused");
        // The class name and hash code together identify this instance, so onActivityResumed can
        // tell whether this same activity is the one coming back.
        lastActivityName=activity.getClass().getCanonicalName();
        lastActivityHash=activity.hashCode();
        lastPauseTime=System.currentTimeMillis();

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.e(activity + " LorsanexLifecycleCallback onActivityResumed");

        // A pause counts only when the same instance resumes with no other activity resumed in
        // between, because every resume clears the record. For example, a pause at 10000 ms and a
        // resume at 12500 ms adds 2500 to totalPausedTime, while an 800 ms gap is dropped.
        if (activity.getClass().getCanonicalName().equals(lastActivityName)&&lastActivityHash==activity.hashCode()) {
            long stopTime=System.currentTimeMillis()-lastPauseTime;
            if (stopTime > 1000) {
                Logger.e(activity+"LorsanexLifecycleCallback 应用暂停时间："+stopTime);
                totalPausedTime+=stopTime;
            }
        }
        // The record is reset on every resume so each pause is matched at most once; a null name
        // never matches.
        lastActivityHash=-1;
        lastActivityName=null;
        lastPauseTime=0;

        // checkForeground is armed in onActivityStarted. The screen must also be on, so a resume
        // while the screen is off does not mark the app as foreground.
        if (checkForeground) {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            // isInteractive exists from API 20 (KITKAT_WATCH); older versions fall back to
            // isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                if (pm.isInteractive()) {
                    isForeground = true;
                    Logger.e(activity + " LorsanexLifecycleCallback switch to foreground");
                }
            } else {
                if (pm.isScreenOn()) {
                    isForeground = true;
                    Logger.e(activity + " LorsanexLifecycleCallback switch to foreground");
                }
            }
        }
        // checkForeground stays on until a resume actually finds the screen on, so the next resume
        // retries the check.
        if (this.isForeground) {
            checkForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.e(activity + " LorsanexLifecycleCallback onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.e(activity + " LorsanexLifecycleCallback onActivityStarted");
        //还没初始化过或者重新从后台恢复的，需要检查前后台切换，开启checkForeground
        if (foregroundActivityCount == 0 || !isForeground) {
            checkForeground = true;
        }
        // Skips the increment for the restart after a configuration change, because
        // onActivityStopped did not decrement for it; the flag is used up once.
        if (ignoreNextStart) {
            ignoreNextStart = false;
            return;
        }
        foregroundActivityCount++;
        Logger.e(activity + " LorsanexLifecycleCallback onActivityStarted foregroundActivityCount："+foregroundActivityCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.e(activity + " LorsanexLifecycleCallback onActivityStopped");

        // During a configuration change the activity is recreated, so this stop is not a real
        // departure: the count is left alone and the matching start is flagged to be ignored.
        if (activity.isChangingConfigurations()) {
            //横竖屏切换
            ignoreNextStart = true;
            return;
        }

        foregroundActivityCount--;
        // A count of zero means every started page has stopped, which is treated as the app going
        // to the background.
        if (foregroundActivityCount == 0) {
            isForeground = false;
            Logger.e(activity + " LorsanexLifecycleCallback switch to background");
        }

        Logger.e(activity + " LorsanexLifecycleCallback onActivityStopped foregroundActivityCount："+foregroundActivityCount);
    }
}
