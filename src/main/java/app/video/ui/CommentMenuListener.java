/*
 * Handles a choice from the menu shown for a top-level comment row. Item 0 has two outcomes. When
 * the logged-in user's open id matches the comment's author id, it asks for confirmation and then
 * deletes the comment. Otherwise it opens the reply input for that comment. Item 1 copies the
 * comment text to the clipboard. The presenter, comment and row position are kept so that the
 * confirm dialog and the reply dialog act on the right row.
 */
package app.video.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.home.model.Comment;

import cn.cyrodor.minivideo.view.dialog.AlertDialog;
import cn.cyrodor.minivideo.view.dialog.SelectDialog;

import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

public final class CommentMenuListener implements SelectDialog.SelectListener {
    public final CommentPresenter presenter;
    public final Comment comment;
    /**
     * Adapter row of the comment. onSelect's own position argument is the menu index, not this
     * row.
     */
    public final int position;

    public CommentMenuListener(CommentPresenter presenter, Comment comment, int position) {
        this.presenter = presenter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onSelect(SelectDialog dialog, int position) {
        switch (position) {
            case 0:
                String openId = SharedUtils.getString("UserOpenId");
                // The same ownership test chose the delete or reply menu in onItemChildClicked, so
                // item 0 matches the label the user saw.
                if (openId.equals(String.valueOf(comment.from_uid))) {
                    //删除
                    AlertDialog alertDialog = AlertDialog.newInstance(new Object[]{//
                            null, "确定要删除吗？", "取消", "确定", 0});
                    // Deletion runs only from the confirm listener, which reads presenter, comment
                    // and position back from this object.
                    alertDialog.setClickListener(new DeleteConfirmListener(this));
                    alertDialog.showDialog(((PostView) presenter.mView).getMyFragmentManager(), "Call");
                } else {
                    presenter.showInputDialog("comment_reply", "comment", comment.comment_id, this.position);
                }
                break;

            case 1:
                //复制
                ClipboardManager clipboard = (ClipboardManager) presenter.mContext.getSystemService(//
                        Context.CLIPBOARD_SERVICE//
                );
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", comment.content));
                ToastUtils.show(presenter.mContext, "已复制到粘贴板");
                break;

            default:
                break;
        }
    }
}
