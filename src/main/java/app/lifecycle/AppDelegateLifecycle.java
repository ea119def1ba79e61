/*
 * Hooks into the AppDelegate's application lifecycle; onCreate and onTerminate each only write an
 * info log line naming the Application and do nothing else.
 */
package app.lifecycle;

import android.app.Application;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.mvp.AppDelegate;

/**
 * App Application Lifecycle
 */
public class AppDelegateLifecycle implements AppDelegate.Lifecycle {

    @Override
    public void onCreate(Application application) {
        Logger.i(application + " LorsanexLifecycleCallback onCreate");
    }

    @Override
    public void onTerminate(Application application) {
        Logger.i(application + " LorsanexLifecycleCallback onTerminate");
    }
}
