/*
 * Keeps the process-wide Application in a static field that init fills in, and records whether the
 * app was built debuggable. Per the exception message, init is meant to run in
 * Application#onCreate. app() returns that instance. If init never ran, app() asks the layout
 * rendering bridge for its current context by reflection and wraps it in a FallbackApplication. If
 * that lookup fails, app() throws. isDebug returns the flag stored by init, so it stays false
 * until init runs.
 */
package org.lorsanex.footstone;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 获取当前进程的Application
 *
 */

public class App {

    public static void init(Application application){
        App.application = application;
        // Masks out the FLAG_DEBUGGABLE bit; any nonzero result means debuggable.
        debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Application application;
    public static boolean debug;

    @TargetApi(19)
    public static Application app() {
        // 如果在预览模式下这里为null
        if (application == null) {
            try {
                // 这里其实有点hack，无解时尝试用。
                Class<?> renderActionCls = Class.forName("com.android.layoutlib.bridge.impl.RenderAction");
                final Method getContext = renderActionCls.getDeclaredMethod("getCurrentContext");
                // Passing null works because getCurrentContext is invoked as a static method.
                final Context context = (Context) getContext.invoke(null);
                // Caching the wrapper in the field means the reflective lookup runs once when it
                // succeeds.
                application = new FallbackApplication(context);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // throwNotInitialized always throws, so no null is returned from this path.
                throwNotInitialized();
            }
        }
        return application;
    }

    public static void throwNotInitialized() {
        throw new RuntimeException("please invoke app.init(app) on Application#onCreate() and " +
                "register your Application in manifest.");
    }

    public static class FallbackApplication extends Application {
        public FallbackApplication(Context context) {
            // attachBaseContext routes the wrapper's Context calls to the given context.
            attachBaseContext(context);
        }
    }
}
