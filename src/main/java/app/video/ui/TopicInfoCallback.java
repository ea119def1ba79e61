/*
 * Hands the recording config string on success, or an empty string on error, to the topic
 * presenter's startRecordWithConfig, so recording opens either way, with defaults after a failure.
 */
package app.video.ui;

import app.net.ResultCallback;

public class TopicInfoCallback extends ResultCallback<String> {
    public final TopicDetailPresenter presenter;

    public TopicInfoCallback(TopicDetailPresenter presenter) {
        super(null);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String config) {
        presenter.startRecordWithConfig(config);
    }

    @Override
    public void onError(String ret) {
        super.onError(ret);
        presenter.startRecordWithConfig("");
    }
}
