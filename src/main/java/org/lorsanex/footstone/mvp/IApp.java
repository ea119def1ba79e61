/*
 * The Application implements this; both delegate classes cast getApplication() to it.
 */
package org.lorsanex.footstone.mvp;

import org.lorsanex.footstone.AppComponent;

public interface IApp {
    AppComponent getAppComponent();
}
