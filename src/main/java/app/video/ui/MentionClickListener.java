/*
 * Routes taps on rich text links in the user video list. A mention tap opens TopicActivity through
 * the home view, and topic, link and extra taps do nothing.
 */
package app.video.ui;

import cn.cyrodor.minivideo.view.TopicActivity;
import cn.cyrodor.minivideo.widget.RichTextView;

public class MentionClickListener implements RichTextView.OnLinkClickListener {
    public final UserVideoListPresenter.VideoListAdapter host;

    public MentionClickListener(UserVideoListPresenter.VideoListAdapter adapter) {
        this.host = adapter;
    }

    /**
     * The tag must be an Integer and the presenter's view a HomeFragmentView, or the casts throw.
     */
    @Override
    public void onMentionClick(RichTextView view, Object tag) {
        ((HomeFragmentView) this.host.presenter.mView).advance(TopicActivity.class, (Integer) tag);
    }

    @Override
    public void onTopicClick(RichTextView view, Object tag) {
    }

    @Override
    public void onLinkClick(RichTextView view, Object tag) {
    }

    @Override
    public void onExtraClick(RichTextView view, Object tag) {
    }
}
