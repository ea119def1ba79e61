/*
 * Handles the reply to an advert delete request: on success the deleted row is removed from the
 * adapter, and the empty view is refreshed once the list is empty. Request start and finish toggle
 * the presenter's async indicator, and errors are shown as a message.
 */
package app.video.ui;

import app.net.ResultCallback;

public class DeleteCallback extends ResultCallback<Object> {

    public final DeleteDialogListener listener;

    public DeleteCallback(DeleteDialogListener l) {
        super(null);
        listener = l;
    }

    @Override
    public void onSuccess(Object data) {
        listener.presenter.view.removeItem(listener.position);
        if (listener.presenter.view.getDataCount() == 0) {
            listener.presenter.updateEmptyView();
        }
    }

    @Override
    public void onRequestStart() {
        listener.presenter.onStartAsync();
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        listener.presenter.showMessage(error);
    }

    @Override
    public void onFinish() {
        listener.presenter.onFinishAsync();
    }
}
