/*
 * Screen that lists recommended topics through a TopicPresenter. It keeps an int read from "p0",
 * reports that same value as the grid span count, and carries it through recreation in the saved
 * state.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.video.ui.GridSpanProvider;
import app.video.ui.TopicPresenter;

import com.luck.picture.lib.R;

public class TopicRecommendActivity extends BaseRefreshActivity<TopicPresenter> implements GridSpanProvider {
    public int topicId;

    @Override
    public int getSpanCount() {
        return topicId;
    }

    @Override
    public void initPresenter() {
        if (mPresenter != null) mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            // With no saved state it reads the launch extras; with no extras, an empty bundle
            // makes getInt return 0.
            if(getIntent().getExtras() == null) savedInstanceState = new Bundle(); else savedInstanceState = getIntent().getExtras();
        }
        topicId = savedInstanceState.getInt("p0");
        divider.setVisibility(View.VISIBLE);
        titleView.setText("话题推荐");
        headerContainer.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_title_bar_bg));
        refreshView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Writing "p0" back here lets a recreated activity restore topicId from savedInstanceState
        // instead of from the intent.
        savedInstanceState.putInt("p0", topicId);
    }

}
