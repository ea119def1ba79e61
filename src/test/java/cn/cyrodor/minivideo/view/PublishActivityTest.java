/*
 * Exercises the publish screen under Robolectric against TestBackend, which is started before each
 * test and stopped after it. Answer is a callback that keeps the last success value and sets a
 * done flag in onFinish. await pumps TestBackend.settle up to 500 times until that flag is set, so
 * requests made directly through HttpClient can be read in line. open builds the screen with the
 * video path, music id and topic JSON as extras p0 to p2. The tests cover a full publish that is
 * read back from the author's video list, the checks made before any upload, and how #topics and
 * their positions are found in the text.
 */
package cn.cyrodor.minivideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.home.model.TopicInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.utils.SharedUtils;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing the composed video with its text, #topics, category and comment setting,
 * through the upload credential, the upload and the publish request.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    /**
     * done is set in onFinish rather than in onSuccess, so await stops waiting whenever the
     * callback reports completion, leaving result null if no success arrived.
     */
    static class Answer<T> extends ResultCallback<T> {
        T result;
        boolean done;

        Answer() {
            super(null);
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onFinish() {
            done = true;
        }
    }

    @Before
    public void startServer() {
        TestBackend.start();
    }

    @After
    public void stopServer() {
        TestBackend.stop();
    }

    static <T> T await(Answer<T> answer) throws InterruptedException {
        // At most 500 settle rounds; if done never turns true, the last result, possibly null, is
        // returned.
        for (int i = 0; i < 500 && !answer.done; i++) TestBackend.settle();
        return answer.result;
    }

    static PublishActivity open(String path, int musicId, String topic) {
        Intent intent = new Intent().putExtra("p0", path).putExtra("p1", musicId).putExtra("p2", topic);
        return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    @Test
    public void videoWithTopicIsUploadedPublishedAndListedForItsAuthor() throws Exception {
        LinkedHashMap<String, Object> account = new LinkedHashMap<>();
        account.put("mobile", "13800000000");
        account.put("password", "123456");
        Answer<JSONObject> login = new Answer<JSONObject>() {
        };
        HttpClient.request("/user/sso/login", account, login);
        // The uid and token are saved under the keys the app reads for the current user, so later
        // requests are made as this account.
        String uid = await(login).getString("uid");
        SharedUtils.put("UserIsLogin", true);
        SharedUtils.put("UserOpenId", uid);
        SharedUtils.put("UserAccessToken", login.result.getString("access_token"));

        // Only a real path to upload is needed, so the file holds just five bytes.
        File video = File.createTempFile("clipbox_", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4, 5});
        PublishActivity activity = open(video.getPath(), 0, "{\"name\":\"sea\"}");
        // the topic the video was made for starts the text
        assertEquals("#sea ", activity.etInput.getText().toString());
        // Waits for the category list from the server, then picks the first category, which the
        // send check requires.
        for (int i = 0; i < 500 && activity.mPresenter.tagAdapter.getDataCount() == 0; i++) TestBackend.settle();
        activity.mPresenter.tagAdapter.itemClickListener.onItemClick(null, 0);
        activity.etInput.setText("#sea waves all day");
        // Checking cbPublish gives is_uncomment true on the published video, as asserted below.
        activity.cbPublish.setChecked(true);

        activity.onViewClicked(activity.findViewById(cn.cyrodor.minivideo.R.id.tv_publish_send));
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) TestBackend.settle();
        assertTrue(activity.isFinishing());

        Answer<List<JSONObject>> list = new Answer<List<JSONObject>>() {
        };
        // Lists the author's videos and finds the new one by its description.
        HttpClient.getVideoList(0, "user", Integer.parseInt(uid), "", "DOWN", 1, 20, list);
        JSONObject published = null;
        for (JSONObject v : await(list)) {
            if ("#sea waves all day".equals(v.getString("description"))) published = v;
        }
        assertTrue(published != null);
        assertTrue(published.getBooleanValue("is_uncomment"));
        // The #sea at the start of the text became the video's topic.
        assertEquals("sea", published.getJSONArray("topic_info").getJSONObject(0).getString("name"));
    }

    @Test
    public void textAndCategoryAreCheckedBeforeUploading() throws Exception {
        PublishActivity activity = open("/nowhere.mp4", 0, "");
        View send = activity.findViewById(cn.cyrodor.minivideo.R.id.tv_publish_send);
        // Text of spaces only counts as empty.
        activity.etInput.setText("   ");
        activity.onViewClicked(send);
        assertEquals("请输入你想说的话", ShadowToast.getTextOfLatestToast());

        StringBuilder sixty = new StringBuilder();
        for (int i = 0; i < 60; i++) sixty.append('a');
        // Appending 60 letters after the 3 spaces stops at the 50-character limit, keeping 47
        // letters.
        activity.etInput.getText().append(sixty);
        assertEquals(50, activity.etInput.getText().length());
        // the counter reads the trimmed text: 3 spaces and 47 letters
        assertEquals("47/50", activity.tvInputNum.getText().toString());
        // at the limit the topic button's "#" is cut off and the caret stays within the text
        activity.oldClickTime = 0;
        activity.onViewClicked(activity.findViewById(cn.cyrodor.minivideo.R.id.tv_topic));
        // Still 50 characters: no "#" was added past the limit.
        assertEquals(50, activity.etInput.getText().length());
        assertEquals(50, activity.etInput.getSelectionStart());

        Thread.sleep(600); // past the screen's click throttle
        for (int i = 0; i < 500 && activity.mPresenter.tagAdapter.getDataCount() == 0; i++) TestBackend.settle(); // the categories from the server
        // The text is valid now but no category is picked, so sending stops at the category check.
        activity.onViewClicked(send);
        assertEquals("请选择视频分类", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void topicsAreReadFromTheTextWithTheirPlaces() {
        PublishActivity activity = open("/nowhere.mp4", 0, "");
        // A topic's position is the index of its "#": "#sea" at 0, and "#sun" at 11, after the 11
        // characters of "#sea waves ".
        activity.etInput.setText("#sea waves #sun all day");
        List<String> names = new ArrayList<>();
        List<Integer> places = new ArrayList<>();
        for (TopicInfo topic : activity.etInput.getTopicList()) {
            names.add(topic.name);
            places.add(topic.position);
        }
        assertEquals(java.util.Arrays.asList("sea", "sun"), names);
        assertEquals(java.util.Arrays.asList(0, 11), places);
    }
}
