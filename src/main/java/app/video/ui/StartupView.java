/*
 * View contract adding no methods to IView; StartupPresenter uses it.
 */
package app.video.ui;

import org.lorsanex.footstone.mvp.IView;

public interface StartupView extends IView {
}
