/*
 * Callback for a report submission. It shows a busy state for the life of the request, toasts a
 * confirmation and closes the screen on success, and shows the server message on error.
 */
package app.video.ui;

import org.lorsanex.footstone.utils.ToastUtils;

import app.net.ResultCallback;

public class ReportCallback extends ResultCallback<Object> {
    public final FeedbackCausePresenter presenter;

    public ReportCallback(FeedbackCausePresenter presenter) {
        super(null);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object resultData) {
        // The toast text confirms that the report succeeded before the screen closes.
        ToastUtils.show(presenter.mContext, "举报成功");
        presenter.mView.exit();
    }

    @Override
    public void onRequestStart() {
        presenter.onStartAsync();
    }

    @Override
    public void onFinish() {
        presenter.onFinishAsync();
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        presenter.showMessage(errorMsg);
    }
}
