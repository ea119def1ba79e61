/*
 * Result callback for a settings request in the forgot-password flow. On success it shows a
 * confirmation and closes the view; on error it shows the server message.
 */
package app.video.ui;

import app.net.ResultCallback;

public class SettingCallback extends ResultCallback<Object> {
    public final ForgetPwdPresenter presenter;

    public SettingCallback(ForgetPwdPresenter presenter) {
        super(null);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        presenter.showMessage("设置成功!");
        // The view closes only on success, so after an error the user can edit and try again.
        presenter.mView.exit();
    }

    /**
     * onRequestStart and onFinish bracket the request with the presenter's async indicator.
     */
    @Override
    public void onRequestStart() {
        presenter.onStartAsync();
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        presenter.showMessage(message);
    }

    @Override
    public void onFinish() {
        presenter.onFinishAsync();
    }
}
