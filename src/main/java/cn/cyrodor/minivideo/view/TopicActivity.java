/*
 * Shows the video list for one topic, with a pull-to-refresh list, a top control and an
 * empty-or-offline placeholder, and serves them to TopicDetailPresenter as a VideoFilterView. The
 * topic id arrives as extra "p0" and is written back under the same key on save, so it survives
 * recreation. The presenter reads the id, list and refresh view through the getters and toggles
 * the placeholder and top control through the two set...Enabled callbacks. A tap on the topic
 * record sends a configuration request whose callback reports to the presenter.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.home.model.TopicInfo;
import app.video.ui.TopicDetailPresenter;
import app.video.ui.TopicInfoCallback;
import app.video.ui.VideoFilterView;
import app.net.HttpClient;

import cn.cyrodor.minivideo.R;

import java.util.LinkedHashMap;

import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.widget.PullToRefreshView;

public class TopicActivity extends ActionBarActivity<TopicDetailPresenter> implements VideoFilterView {

    @BindView(R.id.common_no_data_icon)
    public ImageView commonNodataIcon;
    @BindView(R.id.common_no_data_content)
    public TextView commonNodataContent;
    @BindView(R.id.common_no_data_subtitle)
    public TextView commonNodataSubtitle;
    @BindView(R.id.common_no_data_button)
    public TextView commonNodataButton;
    @BindView(R.id.common_no_data)
    public RelativeLayout commonNodata;
    @BindView(R.id.common_refresh)
    public PullToRefreshView commonRefresh;
    @BindView(R.id.common_top)
    public TextView commonTop;
    @BindView(R.id.common_recycler)
    public RecyclerView commonRecycler;
    /**
     * Read as "p0", the key attachExtras gives the first positional extra; it is 0 when the key is
     * absent.
     */
    public int topicId;

    @Override
    public void initPresenter() {
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A non-null saved state is trusted as is; it holds "p0" because onSaveInstanceState
        // writes it.
        if (savedInstanceState == null) {//接收传递过来的参数

            savedInstanceState = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        topicId = savedInstanceState.getInt("p0");
        commonNodata.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.f5f5f5));
        commonRefresh.setBackgroundColor(ContextCompat.getColor(mActivity, com.luck.picture.lib.R.color.white));
    }

    /**
     * Clicks on other ids pass the double-click guard and then do nothing.
     */
    public void onViewClicked(View view) {
        if (!isCanClick(view)) {// 防多击
            return;
        }
        switch (view.getId()) {//事件监听
            case R.id.ll_topic_record:
                // The request is sent only when HttpClient allows it, and its result goes to the
                // presenter through TopicInfoCallback.
                if (HttpClient.canRequest()) {
                    TopicInfoCallback callback = new TopicInfoCallback(mPresenter);
                    HttpClient.request("/about/configure/list", new LinkedHashMap<String, Object>(), callback);
                }
                break;
            case R.id.topic_back:
                exit();
                break;
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return commonRecycler;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("p0", topicId);
    }

    @Override
    public void bindFilter(TopicInfo item) {
    }

    @Override
    public int getTopicId() {
        return topicId;
    }

    @Override
    public void setLoadMoreEnabled(boolean visible) {
        // "Load more enabled" controls whether the common_top view is shown.
        commonTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public PullToRefreshView getRefreshView() {
        return commonRefresh;
    }

    @Override
    public void setRefreshEnabled(boolean visible) {
        // Hiding the placeholder leaves its contents as they are; they are set only when it
        // becomes visible.
        commonNodata.setVisibility((visible) ? View.VISIBLE : View.GONE);
        if (visible) {
            // Offline shows the network icon, a subtitle and the retry button; online shows the
            // empty-data icon, keeps the subtitle's space but hides it, and removes the button.
            if (!NetUtils.isConnected()) {// 未联网
                commonNodataIcon.setImageResource(R.drawable.common_ic_no_network);
                commonNodataContent.setText("网络连接错误");
                commonNodataSubtitle.setVisibility(View.VISIBLE);
                commonNodataSubtitle.setText("请检查网络连接后重试~");
                commonNodataButton.setVisibility(View.VISIBLE);
            } else {
                commonNodataIcon.setImageResource(R.drawable.common_ic_no_data);
                commonNodataContent.setText("空空如也哦~");
                commonNodataSubtitle.setVisibility(View.INVISIBLE);
                commonNodataButton.setVisibility(View.GONE);
            }
        }
    }
}
