/*
 * Handles the reply-page response for one comment, and its tag holds that comment's adapter
 * position. On success the replies are appended to the comment and only its row is redrawn. On
 * error the comment's reply page is stepped back and the refresh or load-more state is ended.
 */
package app.video.ui;

import java.util.ArrayList;
import java.util.List;

import app.home.model.Comment;
import app.home.model.Reply;
import app.net.ResultCallback;

public class ReplyCallback extends ResultCallback<List<Reply>> {
    public final CommentPresenter presenter;
    public final int mode;

    public ReplyCallback(CommentPresenter presenter, Object tag, int mode) {
        super(tag);
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void onSuccess(List<Reply> resultData) {
        List<Reply> replyList = resultData;
        // The tag must be an Integer adapter position; the comment at that position receives the
        // replies.
        Comment comment = (Comment) presenter.commentAdapter.getItem((Integer) this.tag);
        if (comment.reply_list == null) {
            // The first page of replies may arrive while the comment has no list yet, so an empty
            // one is created.
            comment.reply_list = new ArrayList();
        }
        comment.reply_list.addAll(replyList);
        // The "update" payload asks for a partial rebind of just this comment's row.
        presenter.commentAdapter.notifyItemChanged(((Integer) this.tag).intValue(), "update");
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        presenter.showMessage(errorMsg);
        ((Comment) presenter.commentAdapter.getItem((Integer) this.tag)).replyPage--;
        // Mode 1 ends a refresh; any other mode ends a load-more.
        if (this.mode == 1) presenter.endRefresh();
        else presenter.endLoadMore();
    }

    @Override
    public void onFinish() {
        presenter.onFinishAsync();
        presenter.updateEmptyView();
    }
}
