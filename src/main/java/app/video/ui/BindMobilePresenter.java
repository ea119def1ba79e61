/*
 * Presenter for the mobile-binding screen; it adds nothing to BaseLoginPresenter's start-up.
 */
package app.video.ui;

public class BindMobilePresenter extends BaseLoginPresenter<VideoView> {

    @Override
    public void onStart() {
        super.onStart();

    }

}
