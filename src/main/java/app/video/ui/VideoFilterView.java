package app.video.ui;

import app.home.model.TopicInfo;

/**
 * Views that show a topic's filter and report their grid column count.
 */
public interface VideoFilterView extends BaseMarker {
    void bindFilter(TopicInfo topicInfo);

    int getSpanCount();
}
