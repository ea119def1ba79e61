/*
 * Opens the video screen from intent extras in its two modes and checks what the presenter's
 * adapter holds. In stored-list mode the screen reads videos saved to the database and starts at
 * the given index. In single-video mode it loads one video by id from the replacement backend; the
 * id is first found through the discover list. Each open waits on the main looper until the
 * adapter has data, and each test starts and stops the backend around itself.
 */
package cn.cyrodor.minivideo.view;

import static cn.cyrodor.minivideo.view.TestBackend.click;
import static cn.cyrodor.minivideo.view.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.db.DbManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video screen's sources: a list the opening screen stored, a single video that a push or
 * the likes list names, and the comment bar.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    @Before
    public void setUp() {
        // Unregisters bus subscribers left by earlier screens, closes and clears the database
        // singleton, and points the HTTP client at a fresh server on a free port.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Lets pending main-looper work run before the server shuts down.
        TestBackend.stop();
    }

    /**
     * p0 is the source type, p1 a video id, p3 the start index and p4 the title; p2 is always 1
     * here. The wait gives up after about 1000 rounds of 10 ms, so an empty adapter shows up in
     * the caller's assertions.
     */
    private static VideoActivity open(String type, int id, int index, String title) {
        Intent intent = new Intent().putExtra("p0", type).putExtra("p1", id).putExtra("p2", 1)
                .putExtra("p3", index).putExtra("p4", title);
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        waitFor(() -> screen.mPresenter.adapter.getDataCount() > 0);
        return screen;
    }

    @Test
    public void storedHotListOpensAtTheTappedVideoWhoseTopicLinkOpensTheTopic() {
        // as the hot list leaves it: the page in the database, in its order
        List<VideoInfo> videos = new ArrayList<>();
        // The sort values follow the insertion order, 1 to 3, so index 2 is the third video.
        for (int i = 1; i <= 3; i++) {
            VideoInfo v = new VideoInfo();
            v.item_id = i;
            v.sort = i;
            v.ali_video_id = "v" + i;
            v.media_url = "http://127.0.0.1/" + i + ".mp4";
            v.description = "看海 #旅行日记";
            // Position 3 is the index of the # sign in the description string, and topic_id 7 is
            // what the topic screen must receive.
            v.topic_info = "[{\"topic_id\":7,\"name\":\"旅行日记\",\"position\":3}]";
            videos.add(v);
        }
        DbManager.getInstance().save(videos);
        VideoActivity screen = open("hot", 0, 2, "");
        assertEquals(3, screen.mPresenter.adapter.getDataCount());
        // The screen opens on index 2 from p3, the last of the three videos.
        assertEquals(2, screen.mPresenter.videoListView.getCurrentPosition());
        assertEquals("热搜视频", screen.titleName.getText().toString());
        // Pull-up loading is off for a stored list, so only the saved page is shown.
        assertFalse(screen.mPresenter.videoListView.pullUpEnabled);

        TextView desc = screen.mPresenter.videoListView.recyclerView.findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.video_desc);
        Spanned text = (Spanned) desc.getText();
        // Clicking the first clickable span in the third row's description must start the topic
        // screen with topic id 7.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(desc);
        Intent topic = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(7, topic.getIntExtra("p0", 0));
    }

    @Test
    public void pushedVideoLoadsAloneAndItsCommentBarAsksForLoginFirst() throws Exception {
        int[] id = {0};
        // Only the third item of the first discover page is used, so the backend's list must hold
        // at least three videos.
        HttpClient.getVideoList(0, "discover", 0, "", "DOWN", 1, new ResultCallback<List<VideoInfo>>(null) {
            @Override
            public void onSuccess(List<VideoInfo> list) {
                id[0] = list.get(2).item_id;
            }
        });
        waitFor(() -> id[0] != 0);
        VideoActivity screen = open("video", id[0], 0, "视频详情");
        assertEquals(1, screen.mPresenter.adapter.getDataCount());
        assertEquals(id[0], screen.mPresenter.adapter.getItem(0).item_id);
        assertEquals("视频详情", screen.titleName.getText().toString());

        // While signed out, tapping the comment bar starts the login screen, seen on the
        // application, instead of opening input.
        click(screen.tvComment);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestBackend.loginSeed();
        Thread.sleep(600);
        click(screen.tvComment);
        // Once signed in, the second tap adds the input fragment under the tag Input.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Input"));
    }
}
