package cn.cyrodor.minivideo.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.home.model.Comment;
import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.ui.dialog.BaseSizedDialog;
import app.video.ui.CommentPresenter;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.dialog.CommentDialog;
import cn.cyrodor.minivideo.view.dialog.CommentInputDialog;
import cn.cyrodor.minivideo.view.dialog.SelectDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** D1 the comment list and its menu, D2 writing a comment: the count, and delete of one's own only. */
public class CommentsTest extends SocialTestBase {

    @Test
    public void writtenCommentAppearsAndCountsAndOnlyTheAuthorMayDeleteIt() {
        signIn("13800000000");
        VideoInfo video = seedVideo();
        final boolean[] posted = {false};
        HttpClient.post("/comment/comment/add", params("action_type", "comment", "item_type", "video",
                "item_id", video.item_id, "content", "官方来了"), new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                posted[0] = true;
            }
        });
        until(() -> posted[0]);

        signIn("13900000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentDialog dialog = new CommentDialog();
        dialog.setArguments(BaseSizedDialog.createArgs(video.item_id, 1, false));
        dialog.show(fm(host), "comments");
        idle();
        CommentPresenter<?> comments = dialog.presenter;
        until(() -> comments.commentAdapter.getDataCount() == 1);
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
        input.ivCommentSend.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) input.etContent).setText("  第一条评论 ");
        input.lastClickTime = 0;
        idle();
        input.ivCommentSend.performClick();
        until(() -> comments.commentAdapter.getDataCount() == 2);
        assertEquals("第一条评论", ((Comment) comments.commentAdapter.getItem(0)).content);
        assertEquals("2条评论", dialog.tvTitle.getText().toString());

        comments.lastClickTime = 0;
        row(comments.recyclerView, 0).findViewById(R.id.date).performClick();
        idle();
        menu = (SelectDialog) dialog.getChildFragmentManager().findFragmentByTag("Select");
        assertArrayEquals(host.getResources().getStringArray(R.array.menu_comment_del), menu.items);
        row(menu.mRecyclerView, 0).performClick();
        confirm(dialog.getChildFragmentManager(), "Call");
        until(() -> comments.commentAdapter.getDataCount() == 1);
        assertEquals("官方来了", ((Comment) comments.commentAdapter.getItem(0)).content);
        assertEquals("1条评论", dialog.tvTitle.getText().toString());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
