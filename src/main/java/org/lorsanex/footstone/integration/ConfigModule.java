/*
 * Each method appends callbacks to the list it is handed. Implementations need a public
 * no-argument constructor, because ManifestParser builds them by reflection.
 */
package org.lorsanex.footstone.integration;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import org.lorsanex.footstone.mvp.AppDelegate;

/**
 * 全局配置：在 AndroidManifest.xml 中以 meta-data (value 为 "ConfigModule") 声明，由 {@link ManifestParser} 读取
 */
public interface ConfigModule {
    void injectAppLifecycle(Context context, List<AppDelegate.Lifecycle> lifecycles);

    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    /**
     * ActivityLifecycle calls this once and registers the added callbacks on every activity that
     * uses fragments.
     */
    void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
