package app.video.ui;

import java.util.List;

import app.net.ResultCallback;

public class VideoListCallback extends ResultCallback {
    public final SearchPresenter presenter;

    /**
     * tag is turned into a string on both success and error, so it must not be null.
     */
    public VideoListCallback(SearchPresenter presenter, Object tag) {
        super(tag);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        List<String> keywords = (List<String>) object;
        presenter.showSuggestions(keywords, tag.toString());
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        presenter.showMessage(message);
        // Suggestions are still updated on error, with a null list, so the view for that tag is
        // refreshed rather than left stale.
        presenter.showSuggestions(null, tag.toString());
    }

    @Override
    public void onFinish() {
        presenter.onFinishAsync();
    }
}
