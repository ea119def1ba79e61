/*
 * Drives TopicRecommendActivity through its presenter: it waits for the hot-topic grid to load,
 * checks the header of recommended groups and the first topic's name, pulls to refresh, then
 * clicks a topic and a video inside a group and reads the intents they start. The header takes
 * adapter position 0 of the presenter's recyclerView, so the grid's topic items start at row 1.
 */
package cn.cyrodor.minivideo.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.model.VideoAlbum;
import app.video.ui.TopicPresenter;
import cn.cyrodor.minivideo.view.TopicActivity;
import cn.cyrodor.minivideo.view.TopicRecommendActivity;
import cn.cyrodor.minivideo.view.VideoActivity;
import cn.cyrodor.minivideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Hot topics. No screen of the program opens TopicRecommendActivity, so it starts as advance(TopicRecommendActivity.class) would. */
public class TopicRecommendTest extends SocialTestBase {

    @Test
    public void hotTopicsShowUnderTheRecommendedGroupsRefreshAndOpenATopic() {
        TopicRecommendActivity screen = Robolectric.buildActivity(TopicRecommendActivity.class, new Intent()).setup().get();
        TopicPresenter topics = screen.mPresenter;
        // Loading is asynchronous, so every later read of the adapters waits on this first.
        until(() -> topics.topicListAdapter.getDataCount() > 0);
        // the header (MusicListCallback's groups of the recommended topics) sits above the grid
        assertTrue(topics.topicGroupAdapter.getDataCount() > 0);
        int count = topics.topicListAdapter.getDataCount();
        VideoAlbum first = (VideoAlbum) topics.topicListAdapter.getItem(0);
        TextView name = row(topics.recyclerView, 1).findViewById(R.id.tv_topic_name);
        // Row 1 holds topic item 0 because the header fills row 0, and the name is shown with a
        // leading "#".
        assertEquals("#" + first.name, name.getText().toString());

        // pull to refresh loads page 1 again, in place of the list
        screen.refreshView.onRefreshListener.onRefresh(screen.refreshView);
        // A different object at index 0 shows the list was loaded again. The equal count checked
        // next shows page 1 replaced the old items instead of being appended.
        until(() -> topics.page == 1 && topics.topicListAdapter.getItem(0) != first);
        assertEquals(count, topics.topicListAdapter.getDataCount());

        // Clearing the presenter's last click time lets this click pass its double-tap guard.
        topics.lastClickTime = 0;
        row(topics.recyclerView, 1).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(first.item_id, page.getIntExtra("p0", 0));

        // a video of a recommended group plays in that topic's list
        RecyclerView groups = row(topics.recyclerView, 0).findViewById(R.id.rv_topic_list);
        // The group row holds its own list under the same view id as the header, so the lookup
        // runs twice: once for the groups and once for the first group's videos.
        RecyclerView videos = row(groups, 0).findViewById(R.id.rv_topic_list);
        row(videos, 1).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("topic", play.getStringExtra("p0"));
        assertEquals(((VideoAlbum) topics.topicGroupAdapter.getItem(0)).item_id, play.getIntExtra("p1", 0));
        assertEquals(1, play.getIntExtra("p3", 0));
    }
}
