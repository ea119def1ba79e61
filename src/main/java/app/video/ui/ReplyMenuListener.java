/*
 * Handles a choice from the menu of a reply row, like CommentMenuListener does for comments. Item
 * 0 asks to confirm deletion when the logged-in user's open id matches the reply's author, and
 * otherwise opens the reply input. Item 1 copies the reply text. It reaches the presenter through
 * the ReplyAdapter, whose parentPosition identifies the comment row the reply belongs to.
 */
package app.video.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.home.model.Reply;

import cn.cyrodor.minivideo.view.dialog.AlertDialog;
import cn.cyrodor.minivideo.view.dialog.SelectDialog;

import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

public final class ReplyMenuListener implements SelectDialog.SelectListener {
    public final CommentPresenter.ReplyAdapter adapter;
    public final Reply reply;

    public ReplyMenuListener(CommentPresenter.ReplyAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onSelect(SelectDialog dialog, int position) {
        switch (position) {
            case 0:
                String openId = SharedUtils.getString("UserOpenId");
                if (openId.equals(String.valueOf(reply.from_uid))) {
                    //删除
                    AlertDialog alertDialog = AlertDialog.newInstance(new Object[]{//
                            null, "确定要删除吗？", "取消", "确定", 0});
                    alertDialog.setClickListener(new ReplyDeleteConfirmListener(this));
                    alertDialog.showDialog(((PostView) adapter.getPresenter().mView).getMyFragmentManager(), "Call");
                } else {
                    // A reply to a reply is sent with item type "reply" and the reply id. The row
                    // passed is the parent comment's, because only comments have rows in
                    // CommentAdapter.
                    adapter.getPresenter().showInputDialog("comment_reply", "reply", reply.reply_id, adapter.parentPosition);
                }
                break;

            case 1:
                //复制
                ClipboardManager clipboard = (ClipboardManager) adapter.mContext.getSystemService(//
                        Context.CLIPBOARD_SERVICE//
                );
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", reply.content));
                ToastUtils.show(adapter.mContext, "已复制到粘贴板");
                break;

            default:
                break;
        }
    }
}
