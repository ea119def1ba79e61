/*
 * Blacklist screen built on the shared refresh-list activity, with a BlacklistPage as its
 * presenter and this activity as its view; on top of the base class it only shows the divider and
 * sets the title.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.view.View;

import app.video.ui.BlacklistPage;
import app.video.ui.BlacklistView;

public class UserBlackListActivity extends BaseRefreshActivity<BlacklistPage> implements BlacklistView {


    @Override
    public void initPresenter() {
        // The presenter is attached only when the base class has already created one.
        if (mPresenter != null) mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            if(getIntent().getExtras() == null) savedInstanceState = new Bundle(); else savedInstanceState = getIntent().getExtras();
        }
        divider.setVisibility(View.VISIBLE);
        titleView.setText("黑名单");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

}
