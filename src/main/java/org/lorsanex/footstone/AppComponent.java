/*
 * Bundles the Application, the AppManager and a map of extra named objects given at construction.
 * Each is reachable through a public field and through a matching accessor.
 */
package org.lorsanex.footstone;

import android.app.Application;

import java.util.Map;

import org.lorsanex.footstone.integration.AppManager;

/**
 * 用于管理单例对象
 *
 */

public class AppComponent {

    public AppComponent(Application application, AppManager appManager, Map<String, Object> extras) {
        this.application = application;
        this.appManager = appManager;
        // The map reference is stored as given, so later changes by the caller show through
        // extras().
        this.extras = extras;
    }

    public Application application;
    public AppManager appManager;
    public Map<String, Object> extras;

    public AppManager appManager() {
        return appManager;
    }

    public Application application() {
        return application;
    }

    public Map<String, Object> extras() {
        return extras;
    }
}
