/*
 * Click handler that leaves the topic detail screen by calling exit on the presenter's view.
 */
package app.video.ui;

import android.view.View;

public class ExitClickListener implements View.OnClickListener {
    public final TopicDetailPresenter presenter;

    public ExitClickListener(TopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.mView.exit();
    }
}
