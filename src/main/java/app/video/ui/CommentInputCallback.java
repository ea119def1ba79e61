/*
 * Relays comment-dialog text changes into the presenter's inputContent and mirrors that value into
 * the view's comment bar.
 */
package app.video.ui;

import cn.cyrodor.minivideo.view.dialog.CommentInputDialog;

public class CommentInputCallback implements CommentInputDialog.ContentChangeListener {
    public final VideoListPresenter presenter;

    public CommentInputCallback(VideoListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onContentChanged(String s, boolean b, int i) {
        // A true flag discards the text and stores null, and that null is what setCommentText
        // receives.
        if (b) {
            presenter.inputContent = null;
        } else {
            presenter.inputContent = s;
        }
        presenter.mView.setCommentText(presenter.inputContent);
    }

}
