/*
 * Link listener for rich text in feed items: only mention clicks act, opening TopicActivity with
 * the entity as an integer id, and link, topic and extra clicks are ignored.
 */
package app.video.ui;

import cn.cyrodor.minivideo.view.TopicActivity;
import cn.cyrodor.minivideo.widget.RichTextView;

public class RichTextClickListener implements RichTextView.OnLinkClickListener {

    public final FeedAdapter host;

    public RichTextClickListener(FeedAdapter adapter) {
        host = adapter;
    }

    @Override
    public void onLinkClick(RichTextView textView, Object entity) {

    }

    @Override
    public void onMentionClick(RichTextView textView, Object entity) {
        // The entity must be an Integer, otherwise the cast throws.
        int id = (Integer) entity;
        host.topicView.advance(TopicActivity.class, id);
    }

    @Override
    public void onTopicClick(RichTextView textView, Object entity) {
    }

    @Override
    public void onExtraClick(RichTextView textView, Object entity) {

    }
}
