package app.video.ui;

import app.net.ResultCallback;

public class RecordConfigCallback extends ResultCallback<String> {

    public final RecordPresenter presenter;

    public RecordConfigCallback(RecordPresenter presenter) {
        super(null);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        // The result is expected to be the raw config JSON string.
        final String obj = (String) result;
        presenter.startRecord(obj);
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        // On error an empty string makes startRecord fall back to its built-in limits.
        presenter.startRecord("");
    }

}
