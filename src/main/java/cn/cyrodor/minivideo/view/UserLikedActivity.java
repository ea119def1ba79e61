/*
 * Shows a refreshable list screen under a visible header titled 点赞, and implements ThumbListView
 * so that a ThumbListPresenter can drive it.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.view.View;

import app.video.ui.ThumbListPresenter;
import app.video.ui.ThumbListView;

public class UserLikedActivity extends BaseRefreshActivity<ThumbListPresenter>
        implements ThumbListView {

    @Override
    public void initPresenter() {
        // The presenter may be absent; when it is present, it receives this activity as its view.
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }

        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("点赞");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
