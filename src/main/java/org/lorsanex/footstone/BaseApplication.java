/*
 * Forwards the Application lifecycle to an AppDelegate created in onCreate and exposes that
 * delegate's AppComponent through IApp.
 */
package org.lorsanex.footstone;

import android.app.Application;

import org.lorsanex.footstone.mvp.AppDelegate;
import org.lorsanex.footstone.mvp.IApp;

/**
 * 生命周期交给 {@link AppDelegate} 处理
 */
public class BaseApplication extends Application implements IApp {
  public AppDelegate delegate;

  @Override
  public void onCreate() {
    super.onCreate();
    delegate = new AppDelegate(this);
    delegate.onCreate();
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    // The null check covers onTerminate arriving without onCreate having set the delegate.
    if (delegate != null) delegate.onTerminate();
  }

  @Override
  public AppComponent getAppComponent() {
    // Throws NullPointerException if called before onCreate creates the delegate.
    return delegate.getAppComponent();
  }
}
