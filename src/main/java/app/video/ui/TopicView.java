/*
 * A VideoListView that also supplies a topic name; FeedAdapter keeps one.
 */
package app.video.ui;

public interface TopicView extends VideoListView {
    String getTopicName();
}
