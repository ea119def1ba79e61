/*
 * Reuses the network list behaviour with the fragment_list_pull layout, which is searched for the
 * same view ids as the parent layout. It also binds a PullToRefreshView and exposes it through
 * BaseMarker's getRefreshView.
 */
package app.home.video;

import android.os.Bundle;
import android.view.View;

import app.video.ui.BaseListFragment;
import app.video.ui.BaseMarker;

import cn.cyrodor.minivideo.R;

import org.lorsanex.footstone.widget.PullToRefreshView;

/**
 * 网络视频列表的抽象基类(带下拉刷新)
 */
public abstract class PullToRefreshListFragment<T extends BaseListFragment> extends NetworkListFragment<T> implements BaseMarker {
    public PullToRefreshView refreshView;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_list_pull;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // super runs first so that the parent's views and click listeners are bound before the
        // refresh view is added.
        super.initView(view, savedInstanceState);
        refreshView = getView(R.id.pullToRefreshView);
    }

    @Override
    public PullToRefreshView getRefreshView() {
        return refreshView;
    }
}
