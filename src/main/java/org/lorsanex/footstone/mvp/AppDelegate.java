/*
 * Coordinates the whole app's lifecycle. The constructor builds the AppManager and the built-in
 * ActivityLifecycle, parses ConfigModules from the manifest and lets each module add app and
 * activity callbacks to two lists. onCreate initialises App and CrashHandler, builds the
 * AppComponent, then registers and runs those callbacks. onTerminate undoes the registration and
 * clears the fields, so onCreate must come first and must not follow it.
 */
package org.lorsanex.footstone.mvp;

import androidx.collection.ArrayMap;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.lorsanex.footstone.App;
import org.lorsanex.footstone.AppComponent;
import org.lorsanex.footstone.CrashHandler;
import org.lorsanex.footstone.integration.ActivityLifecycle;
import org.lorsanex.footstone.integration.AppManager;
import org.lorsanex.footstone.integration.ConfigModule;
import org.lorsanex.footstone.integration.ManifestParser;

/**
 * <pre>
 *     desc   :定义整个APP的共有的生命周期,操作
 * </pre>
 */
public class AppDelegate implements IApp {
    /**
     * Null until onCreate runs, so getAppComponent returns null before then.
     */
    public AppComponent appComponent;
    /**
     * One shared map: the same instance goes to ActivityLifecycle and AppComponent, and onCreate
     * stores the module list in it.
     */
    public Map<String, Object> extras = new ArrayMap<>();
    /**
     * Filled by config modules in the constructor, then run only in onCreate and onTerminate, in
     * list order.
     */
    public List<AppDelegate.Lifecycle> lifecycles = new ArrayList<>();
    public List<Application.ActivityLifecycleCallbacks> activityLifecycleCallbacks = new ArrayList<>();
    public Application application;
    public AppManager appManager;
    public ActivityLifecycle activityLifecycle;
    public List<ConfigModule> configModules;

    public AppDelegate(Application application) {

        this.application = application;
        this.appManager = new AppManager(application);
        this.activityLifecycle = new ActivityLifecycle(this.application, appManager, this.extras);

        // 从 AndroidManifest.xml 中解析应用的初始化配置
        this.configModules = new ManifestParser(this.application).parse();

        // 初始化所有配置的第三方框架的全局配置项
        for (ConfigModule module : this.configModules) {
            // 将框架外部, 开发者实现的 Application 生命周期回调存入 lifecycles 集合 (此时还未注册回调)
            module.injectAppLifecycle(this.application, this.lifecycles);

            // 将框架外部, 开发者实现的 Activity 生命周期回调存入 activityLifecycleCallbacks 集合 (此时还未注册回调)
            module.injectActivityLifecycle(this.application, this.activityLifecycleCallbacks);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * 执行所有生命周期方法
     */
    public void onCreate() {
        App.init(application);

        //初始化崩溃异常捕获
        CrashHandler.getInstance().init(application);

        // Built here, not in the constructor, so that it comes after App and CrashHandler are
        // initialised.
        this.appComponent = new AppComponent(application, appManager, extras);
        // 将 ConfigModule 的实现类的实例保存到 Extras 中
        this.extras.put(ConfigModule.class.getName(), configModules);

        // 注册框架内部已实现的 Activity 生命周期逻辑
        this.application.registerActivityLifecycleCallbacks(this.activityLifecycle);

        //注册框架外部, 开发者扩展的 Activity 生命周期逻辑
        for (Application.ActivityLifecycleCallbacks lifecycle : this.activityLifecycleCallbacks) {
            this.application.registerActivityLifecycleCallbacks(lifecycle);
        }

        //执行框架外部, 开发者扩展的 App onCreate 逻辑
        for (Lifecycle lifecycle : this.lifecycles) {
            // Module onCreate hooks run last, after the component exists and every activity
            // callback is registered.
            lifecycle.onCreate(application);
        }
    }

    /**
     * 执行所有生命周期方法,摧毁APP的所有数据
     */
    public void onTerminate() {
        if (activityLifecycle != null)
            this.application.unregisterActivityLifecycleCallbacks(activityLifecycle);
        // The null checks let a second onTerminate run as a no-op, because the fields are cleared
        // below.
        if (this.activityLifecycleCallbacks != null && activityLifecycleCallbacks.size() > 0)
            for (Application.ActivityLifecycleCallbacks lifecycle : this.activityLifecycleCallbacks) {
                this.application.unregisterActivityLifecycleCallbacks(lifecycle);
            }
        if (this.lifecycles != null && this.lifecycles.size() > 0)
            for (AppDelegate.Lifecycle lifecycle : this.lifecycles) {
                lifecycle.onTerminate(application);
            }
        // After this, onCreate would throw NullPointerException, since the lists it iterates are
        // null.
        this.activityLifecycle = null;
        this.activityLifecycleCallbacks = null;
        this.lifecycles = null;
        this.application = null;
    }

    /**
     * Application-level hook supplied by ConfigModules; onCreate is called at the end of
     * AppDelegate.onCreate, and onTerminate during AppDelegate.onTerminate.
     */
    public interface Lifecycle {
        void onCreate(Application application);

        void onTerminate(Application application);
    }
}
