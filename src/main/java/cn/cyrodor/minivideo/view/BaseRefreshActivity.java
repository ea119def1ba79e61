/*
 * Variant of the recycler base that uses a pull-to-refresh layout and exposes its refresh view
 * through getRefreshView. It relies on the parent's initView for the list views, then looks up
 * refreshView.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;

import app.video.ui.BaseListFragment;
import app.video.ui.BaseMarker;

import cn.cyrodor.minivideo.R;

import org.lorsanex.footstone.widget.PullToRefreshView;

/**
 * RecycleView的基类
 */
public abstract class BaseRefreshActivity<T extends BaseListFragment> extends BaseRecyclerActivity<T> implements BaseMarker {
    public PullToRefreshView refreshView;
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        refreshView = this.getView(R.id.refreshView);
    }
    @Override
    public PullToRefreshView getRefreshView() {
        return refreshView;
    }
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // This layout has to contain every id that BaseRecyclerActivity.initView looks up, plus
        // refreshView.
        return R.layout.act_refresh_layout;
    }
}
