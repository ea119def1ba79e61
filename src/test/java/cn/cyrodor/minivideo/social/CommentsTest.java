/*
 * Drives the comment sheet end to end against the test backend, using the SocialTestBase helpers
 * signIn, seedVideo, row, idle, until, confirm, fm and params. Each test first seeds data over
 * HttpClient as one user, then opens the sheet with openComments as that user or another. It then
 * clicks rows, menus and the input dialog the way a user would, waiting with until for server
 * answers to reach the adapter. Before a repeated click on the same presenter or input dialog, the
 * tests set lastClickTime back to 0, so the next click is not taken as coming too soon after the
 * last one.
 */
package cn.cyrodor.minivideo.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.home.model.Comment;
import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.ui.dialog.BaseSizedDialog;
import app.video.ui.CommentPresenter;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.UserIndexActivity;
import cn.cyrodor.minivideo.view.dialog.CommentDialog;
import cn.cyrodor.minivideo.view.dialog.CommentInputDialog;
import cn.cyrodor.minivideo.view.dialog.SelectDialog;

import org.junit.Test;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The comment list and its menu, and writing a comment: the count, and delete of one's own only. */
public class CommentsTest extends SocialTestBase {

    /**
     * Subscribes on RxBus to the "/comment/comment/del" tag on the main thread and keeps the last
     * id posted; the first test registers it only around one delete.
     */
    public static class CountListener {
        String deleted;

        @Subscribe(tags = {@Tag("/comment/comment/del")}, thread = ThreadMode.MAIN_THREAD)
        public void onDelete(String id) {
            deleted = id;
        }
    }

    @Test
    public void writtenCommentAppearsAndCountsAndOnlyTheAuthorMayDeleteIt() {
        // One user posts the comment and another opens the sheet, so the comment shown belongs to
        // someone else.
        signIn("13800000000");
        VideoInfo video = seedVideo();
        comment(video, "官方来了");

        signIn("13900000001");
        CommentDialog dialog = openComments(video);
        FragmentActivity host = dialog.requireActivity();
        CommentPresenter<?> comments = dialog.presenter;
        // The title counts the loaded comments; with one seeded comment it reads "1条评论".
        assertEquals("1条评论", dialog.tvTitle.getText().toString());

        // someone else's comment offers reply and copy, no delete
        row(comments.recyclerView, 0).findViewById(R.id.date).performClick();
        idle();
        SelectDialog menu = (SelectDialog) dialog.getChildFragmentManager().findFragmentByTag("Select");
        assertArrayEquals(host.getResources().getStringArray(R.array.menu_comment_reply), menu.items);
        menu.dismiss();

        dialog.etContent.performClick();
        idle();
        CommentInputDialog input = (CommentInputDialog) dialog.getChildFragmentManager().findFragmentByTag("Input");
        // With nothing typed, send only shows a toast and posts nothing.
        input.ivCommentSend.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) input.etContent).setText("  第一条评论 ");
        input.lastClickTime = 0;
        idle();
        input.ivCommentSend.performClick();
        // The new comment is inserted at position 0, and the title goes from 1 to 2.
        until(() -> comments.commentAdapter.getDataCount() == 2);
        assertEquals("第一条评论", ((Comment) comments.commentAdapter.getItem(0)).content);
        assertEquals("2条评论", dialog.tvTitle.getText().toString());

        comments.lastClickTime = 0;
        // Row 0 is now the signed-in user's own comment, so its menu is menu_comment_del.
        row(comments.recyclerView, 0).findViewById(R.id.date).performClick();
        idle();
        menu = (SelectDialog) dialog.getChildFragmentManager().findFragmentByTag("Select");
        assertArrayEquals(host.getResources().getStringArray(R.array.menu_comment_del), menu.items);
        CountListener player = new CountListener();
        RxBus.get().register(player);
        // The first menu item starts a delete that needs confirming in the "Call" dialog, which
        // confirm accepts.
        row(menu.mRecyclerView, 0).performClick();
        confirm(dialog.getChildFragmentManager(), "Call");
        until(() -> comments.commentAdapter.getDataCount() == 1);
        RxBus.get().unregister(player);
        // the players lower the count of the video that the message names
        assertEquals(String.valueOf(video.item_id), player.deleted);
        assertEquals("官方来了", ((Comment) comments.commentAdapter.getItem(0)).content);
        assertEquals("1条评论", dialog.tvTitle.getText().toString());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repliesExpandAndCollapseCommentAndReplyTakeLikesAvatarOpensTheUserPage() {
        signIn("13800000000");
        VideoInfo video = seedVideo();
        int comment = comment(video, "有人吗");
        // one at a time, so that they keep their order
        for (String text : new String[]{"回复一", "回复二", "回复三"}) {
            reply(comment, text);
        }

        signIn("13900000001");
        CommentDialog dialog = openComments(video);
        FragmentActivity host = dialog.requireActivity();
        CommentPresenter<?> comments = dialog.presenter;
        Comment item = (Comment) comments.commentAdapter.getItem(0);
        TextView toggle = row(comments.recyclerView, 0).findViewById(R.id.reply);
        // At first only one reply comes with the comment and the toggle offers more; clicking it
        // loads all three, and the toggle then reads "收起".
        assertEquals("展开更多回复", toggle.getText().toString());
        assertEquals(1, item.reply_list.size());

        toggle.performClick();
        until(() -> item.reply_list.size() == 3);
        // The row is looked up again after the click, so the check reads the view now bound at
        // position 0.
        toggle = row(comments.recyclerView, 0).findViewById(R.id.reply);
        assertEquals("收起", toggle.getText().toString());
        assertEquals("回复三", item.reply_list.get(2).content);

        comments.lastClickTime = 0;
        row(comments.recyclerView, 0).findViewById(R.id.thumb).performClick();
        // Liking changes the same Comment object the adapter holds, setting is_thumb and
        // thumb_count to 1; the reply at position 1 in the inner list is liked the same way.
        until(() -> item.is_thumb);
        assertEquals(1, item.thumb_count);
        RecyclerView replyList = row(comments.recyclerView, 0).findViewById(R.id.list);
        row(replyList, 1).findViewById(R.id.thumb_up).performClick();
        until(() -> item.reply_list.get(1).is_thumb);
        assertEquals(1, item.reply_list.get(1).thumb_count);

        comments.lastClickTime = 0;
        // A second toggle click collapses the list back to the single reply, with no server wait.
        row(comments.recyclerView, 0).findViewById(R.id.reply).performClick();
        idle();
        assertEquals(1, item.reply_list.size());

        comments.lastClickTime = 0;
        // The author clicked here also seeded the video, so extra "p0" of the started
        // UserIndexActivity equals video.uid.
        row(comments.recyclerView, 0).findViewById(R.id.user).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(UserIndexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video.uid, started.getIntExtra("p0", 0));

        // the same row bound again to a comment with no replies shows no reply list or toggle
        Comment quiet = new Comment();
        quiet.content = "没人回";
        View replied = row(comments.recyclerView, 0);
        comments.commentAdapter.setItemData(((SuperRecyclerHolder) comments.recyclerView.getChildViewHolder(replied))
                .getViewHolderHelper(), 0, quiet);
        assertFalse(replied.findViewById(R.id.list).isShown());
        assertFalse(replied.findViewById(R.id.reply).isShown());
    }

    @Test
    public void theAuthorDeletesAReply() {
        // The author, who also seeded the video, opens the sheet themself, so the reply's menu
        // allows delete; once confirmed, both the list and reply_count drop to 0.
        signIn("13800000000");
        VideoInfo video = seedVideo();
        reply(comment(video, "有人吗"), "我在");

        CommentDialog dialog = openComments(video);
        Comment item = (Comment) dialog.presenter.commentAdapter.getItem(0);
        assertEquals(1, item.reply_list.size());
        RecyclerView replyList = row(dialog.presenter.recyclerView, 0).findViewById(R.id.list);
        row(replyList, 0).findViewById(R.id.date).performClick();
        idle();
        SelectDialog menu = (SelectDialog) dialog.getChildFragmentManager().findFragmentByTag("Select");
        row(menu.mRecyclerView, 0).performClick();
        confirm(dialog.getChildFragmentManager(), "Call");
        until(() -> "删除回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, item.reply_list.size());
        assertEquals(0, item.reply_count);
    }

    /** Posts a comment on the video as the signed-in user and returns its id. */
    static int comment(VideoInfo video, String text) {
        // A one-element array lets the anonymous callback hand back the id; 0 means no answer yet,
        // and the server's result is read through its string form as the new comment's id.
        final int[] id = {0};
        HttpClient.post("/comment/comment/add", params("action_type", "comment", "item_type", "video",
                "item_id", video.item_id, "content", text), new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                id[0] = Integer.parseInt(String.valueOf(result));
            }
        });
        until(() -> id[0] != 0);
        return id[0];
    }

    /** Posts a reply to the comment as the signed-in user, waiting for the server's answer. */
    static void reply(int comment, String text) {
        // The flag is set only on success, so until keeps waiting until the reply is stored;
        // callers post replies one at a time to keep their order.
        final boolean[] done = {false};
        HttpClient.post("/comment/comment/add", params("action_type", "comment_reply", "item_type", "comment",
                "item_id", comment, "content", text), new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }
        });
        until(() -> done[0]);
    }

    /** The video's comment sheet on a screen, once its one comment has loaded. */
    static CommentDialog openComments(VideoInfo video) {
        // Hosts the sheet in a bare FragmentActivity and waits until exactly one comment has
        // loaded, so callers must have seeded exactly one comment on the video.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentDialog dialog = new CommentDialog();
        dialog.setArguments(BaseSizedDialog.createArgs(video.item_id, 1, false));
        dialog.show(fm(host), "comments");
        idle();
        until(() -> dialog.presenter.commentAdapter.getDataCount() == 1);
        return dialog;
    }
}
