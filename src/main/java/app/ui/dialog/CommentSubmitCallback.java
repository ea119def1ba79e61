/*
 * Completes a comment submission from the input dialog. On success it clears the input and builds
 * a local Comment or Reply from the returned id, the submitted text in tag and the cached current
 * user. It serialises that record to JSON and hands it to the dialog's content-change listener,
 * then hides the keyboard and dismisses the dialog. Errors are shown through the dialog.
 */
package app.ui.dialog;

import app.home.model.Comment;
import app.home.model.UserSummary;
import app.home.model.Reply;
import app.home.model.UserInfo;

import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.dialog.CommentInputDialog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.SoftKeyboardUtils;

public class CommentSubmitCallback extends ResultCallback {

    public final CommentInputDialog dialog;

    public CommentSubmitCallback(CommentInputDialog dialog, Object tag) {
        super(tag);
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data) {
        // The response data must be the Integer id of the new record; any other type throws
        // ClassCastException.
        Integer insertId = (Integer) data;
        dialog.etContent.setText("");
        dialog.etContent.setHint("留下你的精彩评论");
        // The stored open id must be a decimal integer string, because Integer.valueOf parses it
        // below for from_uid.
        String uid = SharedUtils.getString("UserOpenId");
        UserInfo user = DbManager.getInstance().queryById(uid, UserInfo.class);
        UserSummary from_user = new UserSummary();
        // With no cached user, from_user stays an empty UserSummary rather than null.
        if (user != null) {
            from_user.uid = user.uid;
            from_user.user_type = user.user_type;
            from_user.username = user.username;
            from_user.nickname = user.nickname;
            from_user.avatar_s = user.avatar_s;
            from_user.avatar_l = user.avatar_l;
            from_user.avatar_hd = user.avatar_hd;
            from_user.follow_total = 0;
            from_user.is_follow = 0;
            from_user.brief_intro = user.brief_intro;
        }
        String inputData = null;
        // itemType picks the record. video builds a Comment and announces it on the RxBus with the
        // item id, while comment and reply both build a Reply with no reply_obj. Any other type
        // leaves inputData null, and the listener still receives that null.
        switch (dialog.itemType) {
            case "video":
                Comment comment = new Comment();
                comment.comment_id = insertId;
                comment.from_uid = Integer.valueOf(uid);
                // Seconds since the epoch, truncated to int, e.g. 12,345,678 ms becomes 12,345.
                comment.date_time = (int) (System.currentTimeMillis() / 1000);
                // The tag passed at construction holds the submitted text.
                comment.content = tag.toString();
                comment.reply_count = 0;
                comment.thumb_count = 0;
                comment.is_thumb = false;
                comment.from_user = from_user;
                comment.reply_list = new ArrayList<>();
                comment.replyPage = 0;
                inputData = JSON.toJSONString(comment);
                // Lets other subscribers know which video gained a comment; only the video case
                // posts this event.
                RxBus.get().post("/comment/comment/add", String.valueOf(dialog.itemId));
                break;
            case "comment":
                Reply reply = new Reply();
                reply.reply_id = insertId;
                reply.from_uid = Integer.valueOf(uid);
                reply.date_time = (int) (System.currentTimeMillis() / 1000);
                reply.content = tag.toString();
                reply.thumb_count = 0;
                reply.is_thumb = false;
                reply.from_user = from_user;
                reply.reply_obj = null;
                inputData = JSON.toJSONString(reply);
                break;
            case "reply":
                Reply replyToReply = new Reply();
                replyToReply.reply_id = insertId;
                replyToReply.from_uid = Integer.valueOf(uid);
                replyToReply.date_time = (int) (System.currentTimeMillis() / 1000);
                replyToReply.content = tag.toString();
                replyToReply.thumb_count = 0;
                replyToReply.is_thumb = false;
                replyToReply.from_user = from_user;
                replyToReply.reply_obj = null;
                inputData = JSON.toJSONString(replyToReply);
                break;
        }
        if (dialog.contentChangeListener != null) {
            dialog.contentChangeListener.onContentChanged(inputData, true, dialog.position);
        }
        // The keyboard is hidden before dismissal so it is not left open over the underlying
        // screen.
        SoftKeyboardUtils.stopSoftKeybord(dialog.etContent);
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        dialog.showMessage(message);
    }
}
