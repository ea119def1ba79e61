/*
 * Fills the report-reason list of FeedbackCausePresenter. Request start and finish go to the
 * presenter's async hooks, and errors are shown as a message. On success a prompt row is put
 * first, before the list goes to the adapter.
 */
package app.video.ui;

import java.util.List;

import app.home.model.TextPayload;
import app.net.ResultCallback;

public class ReasonLoadSubscriber extends ResultCallback<List<TextPayload>> {

    public final FeedbackCausePresenter owner;

    public ReasonLoadSubscriber(FeedbackCausePresenter owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public void onRequestStart() {
        owner.onStartAsync();
    }

    @Override
    public void onFinish() {
        owner.onFinishAsync();
    }

    @Override
    public void onSuccess(List<TextPayload> dataSource) {
        // The prompt takes index 0, so the first real reason is at 1, which is why selectedIndex
        // becomes 1. The received list must allow insertion.
        dataSource.add(0, new TextPayload("请选择举报原因"));
        owner.selectedIndex = 1;
        owner.feedbackCauseAdapter.setDatas(dataSource);
        owner.mView.setLoadingState(true,true);
    }

    @Override
    public void onError(String responseException) {
        super.onError(responseException);
        owner.showMessage(responseException);
    }
}
