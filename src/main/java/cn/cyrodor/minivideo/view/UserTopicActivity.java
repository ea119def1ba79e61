/*
 * Lists topics through TopicListPresenter in a refreshable screen, giving the presenter, through
 * getUserId, the id read from the "p0" extra. The value survives recreation because
 * onSaveInstanceState writes it back under the same key.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.view.View;

import app.video.ui.TopicListPresenter;
import app.video.ui.VideoLayoutProvider;

/**
 * <br> ClassName:   UserTopicActivity
 * <br> Description: 发表的话题
 */

public class UserTopicActivity extends BaseRefreshActivity<TopicListPresenter> implements VideoLayoutProvider {
    public int type;

    @Override
    public int getUserId() {
        return type;
    }

    @Override
    public void initPresenter() {
        if (mPresenter != null) mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // Saved state wins over the intent; with neither, an empty bundle yields the default 0.
        // For example, launched with p0=7, getUserId returns 7, and still does after a rotation.
        Bundle bundle = state;
        if (state == null) {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }
        type = bundle.getInt("p0", 0);

        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("我的话题");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0", type);
        super.onSaveInstanceState(outState);
    }
}
