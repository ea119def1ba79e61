/*
 * On the confirm button, index 1, deletes the reply held by ReplyMenuListener. It passes the
 * parent comment's row so deleteComment can remove the reply from that comment's list and redraw
 * the row.
 */
package app.video.ui;

import cn.cyrodor.minivideo.view.dialog.AlertDialog;

public final class ReplyDeleteConfirmListener implements AlertDialog.ButtonClickListener {
    public final ReplyMenuListener menu;

    public ReplyDeleteConfirmListener(ReplyMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onButtonClick(int buttonPosition) {
        if (buttonPosition == 1) {//确定
            menu.adapter.getPresenter().deleteComment(//
                    "comment_reply",//
                    menu.reply.reply_id,//
                    menu.adapter.parentPosition,//
                    buttonPosition//
            );
        }
    }
}
