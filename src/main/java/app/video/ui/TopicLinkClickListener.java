/*
 * Handles link clicks inside a RichTextView for the home video fragment. A mention click opens
 * TopicActivity with the clicked object as an integer argument, while topic, extra and link clicks
 * do nothing.
 */
package app.video.ui;

import cn.cyrodor.minivideo.view.TopicActivity;
import cn.cyrodor.minivideo.widget.RichTextView;

public class TopicLinkClickListener implements RichTextView.OnLinkClickListener {

    public final HomeVideoFragment presenter;

    public TopicLinkClickListener(HomeVideoFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMentionClick(RichTextView richTextView, Object o) {
        // The payload must be a boxed Integer; any other type fails the cast.
        presenter.mView.advance(TopicActivity.class, Integer.valueOf((int) o));
    }

    @Override
    public void onTopicClick(RichTextView richTextView, Object o) {

    }

    @Override
    public void onExtraClick(RichTextView richTextView, Object o) {

    }

    @Override
    public void onLinkClick(RichTextView richTextView, Object o) {

    }
}
