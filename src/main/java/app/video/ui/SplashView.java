/*
 * Marker view type for the splash screen, adding nothing to IView.
 */
package app.video.ui;

import org.lorsanex.footstone.mvp.IView;

public interface SplashView extends IView {
}
