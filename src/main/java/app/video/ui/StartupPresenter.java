/*
 * Presenter for StartupView whose onStart does nothing.
 */
package app.video.ui;

import org.lorsanex.footstone.presenter.BasePresenter;

public class StartupPresenter extends BasePresenter<StartupView> {
    @Override
    public void onStart() {
    }
}
