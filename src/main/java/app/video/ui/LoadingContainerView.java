/*
 * View contract that gives a presenter its loading indicator and the frame layout that holds the
 * content.
 */
package app.video.ui;

import android.widget.FrameLayout;

import cn.cyrodor.library.widget.LoadingView;

import org.lorsanex.footstone.mvp.IView;

public interface LoadingContainerView extends IView {

    LoadingView getLoadingView();

    FrameLayout getContainer();

}
