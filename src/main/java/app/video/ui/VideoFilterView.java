package app.video.ui;

import app.home.model.TopicInfo;

/**
 * Views that show a topic's filter and tell which topic they show.
 */
public interface VideoFilterView extends BaseMarker {
    void bindFilter(TopicInfo topicInfo);

    int getTopicId();
}
