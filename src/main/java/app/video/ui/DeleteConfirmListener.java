/*
 * On the confirm button, index 1, of the dialog opened by CommentMenuListener, deletes that
 * top-level comment; childPosition -1 marks the comment itself.
 */
package app.video.ui;

import cn.cyrodor.minivideo.view.dialog.AlertDialog;

public final class DeleteConfirmListener implements AlertDialog.ButtonClickListener {
    public final CommentMenuListener menu;

    public DeleteConfirmListener(CommentMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onButtonClick(int buttonPosition) {
        if (buttonPosition == 1) {//确定
            menu.presenter.deleteComment("comment", menu.comment.comment_id, menu.position, -1);
        }
    }
}
