/*
 * Handles clicks on links in a RichTextView: a topic click opens TopicActivity with the topic id
 * through the owner's view, while mention, extra and link clicks do nothing.
 */
package app.video.ui;

import cn.cyrodor.minivideo.view.TopicActivity;
import cn.cyrodor.minivideo.widget.RichTextView;

public class TopicClickListener implements RichTextView.OnLinkClickListener {

    public final ListPresenter.ItemListener owner;

    public TopicClickListener(ListPresenter.ItemListener owner) {

        this.owner = owner;
    }

    /**
     * topicId must be an Integer and owner.outer.mView a LoadingContainerView, or the casts throw.
     */
    @Override
    public void onTopicClick(RichTextView view, Object topicId) {

        ((LoadingContainerView) owner.outer.mView).advance(TopicActivity.class, (int) topicId);
    }

    @Override
    public void onMentionClick(RichTextView view, Object userId) {

    }

    @Override
    public void onExtraClick(RichTextView view, Object atTarget) {

    }

    @Override
    public void onLinkClick(RichTextView view, Object url) {

    }
}
