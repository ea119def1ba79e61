/*
 * Checks the follow list screen. A second user follows the video's uploader over HttpClient before
 * the screen opens. The test then opens UserFansOrFollowActivity with extra "p0" set to 1 and
 * waits for the single row. Each button click waits until is_follow changes on the adapter's own
 * UserSummary, then checks that the button label matches. A last click on the row must start the
 * user page for that uid.
 */
package cn.cyrodor.minivideo.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.home.model.UserSummary;
import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.video.ui.FollowListPresenter;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.UserFansOrFollowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The follow list toggles follow per row and opens the user page. */
public class FollowListTest extends SocialTestBase {

    @Test
    public void followListTogglesTheFollowStateAndOpensTheUser() {
        signIn("13900000001");
        VideoInfo video = seedVideo();
        final boolean[] done = {false};
        // The list is opened only after the server confirms the follow, so the row is there when
        // the screen loads.
        HttpClient.follow("my_follow", video.uid, 1, new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }
        });
        until(() -> done[0]);

        // With "p0" set to 1 the screen lists the signed-in user's follows, which here hold just
        // the uploader.
        Intent follows = new Intent().putExtra("p0", 1);
        UserFansOrFollowActivity screen = Robolectric.buildActivity(UserFansOrFollowActivity.class, follows).setup().get();
        FollowListPresenter list = screen.mPresenter;
        until(() -> list.followAdapter.getDataCount() == 1);
        UserSummary user = (UserSummary) list.followAdapter.getItem(0);
        assertEquals(video.uid, user.uid);
        TextView button = row(list.recyclerView, 0).findViewById(R.id.button);
        assertEquals("取消关注", button.getText().toString());

        // Unfollowing sets is_follow to 0 and the label to "+ 关注"; the next click follows again
        // and restores "取消关注".
        button.performClick();
        until(() -> user.is_follow == 0);
        assertEquals("+ 关注", ((TextView) row(list.recyclerView, 0).findViewById(R.id.button)).getText().toString());
        // lastClickTime is cleared before each later click on this list, so the click is not taken
        // as coming too soon after the last one.
        list.lastClickTime = 0;
        row(list.recyclerView, 0).findViewById(R.id.button).performClick();
        until(() -> user.is_follow == 1);
        assertEquals("取消关注", ((TextView) row(list.recyclerView, 0).findViewById(R.id.button)).getText().toString());

        list.lastClickTime = 0;
        // Clicking the row itself, not its button, opens UserIndexActivity with the user's uid in
        // "p0".
        row(list.recyclerView, 0).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.cyrodor.minivideo.view.UserIndexActivity", page.getComponent().getClassName());
        assertEquals(video.uid, page.getIntExtra("p0", 0));
    }
}
