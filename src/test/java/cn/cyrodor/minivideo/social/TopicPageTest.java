package cn.cyrodor.minivideo.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.home.model.FeedItem;
import app.home.model.VideoAlbum;
import app.home.model.VideoItemEntity;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.video.ui.TopicDetailPresenter;
import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.view.PublishActivity;
import cn.cyrodor.minivideo.view.RecordActivity;
import cn.cyrodor.minivideo.view.TopicActivity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The topic page, and joining the topic: the record flow starts with it, and publishing begins with it. */
public class TopicPageTest extends SocialTestBase {

    /** Opened as a topic search result opens it: the topic id as p0. */
    static TopicActivity open(String name) {
        final List<FeedItem> found = new ArrayList<>();
        HttpClient.search(name, "topic", 1, new ResultCallback<List<FeedItem>>(null) {
            @Override
            public void onSuccess(List<FeedItem> result) {
                found.addAll(result);
            }
        });
        until(() -> !found.isEmpty());
        int id = JSON.parseObject(found.get(0).content, VideoAlbum.class).item_id;
        TopicActivity screen = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("p0", id)).setup().get();
        // the header, the topic's name, its two videos
        until(() -> screen.mPresenter.videoAdapter.getDataCount() == 3);
        return screen;
    }

    @Test
    public void topicPageShowsItsHeaderAndOpensItsVideos() {
        TopicActivity screen = open("旅行日记");
        TopicDetailPresenter presenter = screen.mPresenter;
        assertEquals("#旅行日记", ((VideoItemEntity) presenter.videoAdapter.getItem(0)).videoJson);
        assertEquals("一起来分享你的旅行日记", ((TextView) row(screen.commonRecycler, 0).findViewById(R.id.topic_title)).getText().toString());

        // the second video: past the page header and the name row
        row(screen.commonRecycler, 3).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.cyrodor.minivideo.view.VideoActivity", video.getComponent().getClassName());
        assertEquals("topic", video.getStringExtra("p0"));
        assertEquals(presenter.topicId, video.getIntExtra("p1", 0));
        assertEquals(1, video.getIntExtra("p3", -1));
        assertEquals("旅行日记", video.getStringExtra("p4"));
    }

    static Intent join(TopicActivity screen, View button) {
        screen.oldClickTime = 0;
        button.performClick();
        Intent[] started = {null};
        until(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(RecordActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void joiningTheTopicRecordsForItAndPublishingStartsWithIt() throws InterruptedException {
        signIn("13900000001");
        TopicActivity screen = open("美食探店");
        // the screen's "拍同款" button, and the bar in the topic's header
        Intent record = join(screen, screen.findViewById(R.id.ll_topic_record));
        Thread.sleep(600); // past HttpClient's request throttle
        assertEquals(record.getStringExtra("video_topic"), join(screen, row(screen.commonRecycler, 0).findViewById(R.id.topic_bar)).getStringExtra("video_topic"));
        // a plain user's limits from the server's configuration
        assertEquals(15000, record.getIntExtra("max_duration", 0));
        assertEquals(15000, record.getIntExtra("max_compose_duration", 0));
        String topic = record.getStringExtra("video_topic");
        assertEquals("美食探店", JSON.parseObject(topic).getString("name"));
        assertEquals(topic, Robolectric.buildActivity(RecordActivity.class, record).setup().get().videoTopic);

        // the record and edit screens hand the topic on unchanged (RecordActivityTest, RecordEditActivityTest)
        Intent publish = new Intent().putExtra("p0", "/nowhere.mp4").putExtra("p1", 0).putExtra("p2", topic);
        PublishActivity publishing = Robolectric.buildActivity(PublishActivity.class, publish).setup().get();
        assertEquals("#美食探店 ", publishing.etInput.getText().toString());
    }
}
