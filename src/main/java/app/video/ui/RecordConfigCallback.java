/*
 * Passes the record-config reply to RecordPresenter. On success the config JSON goes to
 * startRecord. On error startRecord gets an empty string, so recording still opens with the
 * built-in limits.
 */
package app.video.ui;

import app.net.ResultCallback;

public class RecordConfigCallback extends ResultCallback<String> {

    public final RecordPresenter presenter;

    public RecordConfigCallback(RecordPresenter presenter) {
        super(null);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String config) {
        presenter.startRecord(config);
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        presenter.startRecord("");
    }

}
