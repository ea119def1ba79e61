/*
 * Handles the topic-detail response for TopicDetailPresenter. On success it stores the topic and
 * binds it to the view's filter. It then builds a header with the cover, a foldable description
 * and two click areas, sets it as the video list header, and only after that asks the presenter to
 * load videos. On failure it shows a toast and closes the screen.
 */
package app.video.ui;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyrodor.library.widget.RatioImageView;
import cn.cyrodor.minivideo.widget.FoldTextView;

import com.aliyun.common.utils.ToastUtil;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.utils.ScreenUtils;

import app.home.model.TopicInfo;
import app.net.ResultCallback;

public class TopicInfoSubscriber extends ResultCallback<TopicInfo> {

    public final TopicDetailPresenter owner;

    public TopicInfoSubscriber(TopicDetailPresenter owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public void onSuccess(TopicInfo info) {

        owner.topic = info;
        owner.mView.bindFilter(info);
        View headView = owner.mActivity.getLayoutInflater().inflate(R.layout.rv_header_topic_video, null);
        headView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        RatioImageView icon = (RatioImageView) headView.findViewById(R.id.topic_icon);

        // An empty or null cover falls back to the default icon, with no load attempted.
        if (!TextUtils.isEmpty(info.cover)) {
            common.support.AppHelper.loadCover(owner.mActivity, info.cover, icon, R.drawable.icon_default);
        } else {
            icon.setImageResource(R.drawable.icon_default);
        }

        FoldTextView title = ((FoldTextView) headView.findViewById(R.id.topic_title));
        // An empty description hides the title view; otherwise the text is folded to two lines.
        if (TextUtils.isEmpty(owner.topic.des)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setFoldText(owner.topic.des, 2, true, true);
        }

        ((LinearLayout) headView.findViewById(R.id.topic_bar)).setOnClickListener(new ConfigureClickListener(owner));

        RelativeLayout topicLayout = (RelativeLayout) headView.findViewById(R.id.topic_layout);
        // A tap anywhere on the topic layout goes to ExitClickListener, while the topic bar inside
        // it goes to ConfigureClickListener.
        topicLayout.setOnClickListener(new ExitClickListener(owner));

        // From Lollipop on, the status bar height is added to the existing top padding; for
        // example, 16 px of padding and a 24 px bar give 40 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusHeight = ScreenUtils.getStatusBarHeight();
            topicLayout.setPadding(0, topicLayout.getPaddingTop() + statusHeight,
                    0, topicLayout.getPaddingBottom());
        }

        owner.videoAdapter.setHeaderView(headView);
        // Videos load only after the header is set, so the list receives its first data with the
        // header already in place.
        owner.loadVideos();
    }


    @Override
    public void onError(String responseException) {
        super.onError(responseException);
        ToastUtil.showToast(owner.mContext, "获取话题信息失败");
        // The screen exits after the toast, so a failed topic request never shows a partial page.
        owner.mView.exit();
    }
}
