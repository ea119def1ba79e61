/*
 * Base list activity that binds shared RecyclerView, empty-state, retry and load-more views and
 * hands list events to a BaseListPresenter. initView looks the views up by id after the parent
 * setup, and the buttons forward clicks to the presenter. Connectivity broadcasts arrive through
 * RxBus and go to the presenter's setRefreshEnabled. This activity's own setRefreshEnabled picks a
 * network-error or nothing-here empty state from the current connection. Subclasses may swap the
 * layout but must keep these ids.
 */
package cn.cyrodor.minivideo.view;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.video.ui.BaseListPresenter;
import app.video.ui.VideoListView;

import cn.cyrodor.minivideo.R;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * RecycleView的基类
 */
public abstract class BaseRecyclerActivity<T extends BaseListPresenter> extends BaseTitleBarActivity<T> implements VideoListView{
    public RelativeLayout loadingLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public TextView retryButton;
    public TextView loadMoreButton;

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // Not null-checked here, unlike the listener setup in initView, so the layout must contain
        // loadMoreButton when this is called.
        loadMoreButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadingLayout = this.getView(R.id.loadingLayout);
        recyclerView = this.getView(R.id.recyclerView);
        emptyLayout = this.getView(R.id.emptyLayout);
        emptyImage = this.getView(R.id.emptyImage);
        emptyTitle = this.getView(R.id.emptyTitle);
        emptySubtitle = this.getView(R.id.emptySubtitle);
        retryButton = this.getView(R.id.retryButton);
        loadMoreButton = this.getView(R.id.loadMoreButton);

        // The retry and load-more buttons are optional; a layout without them just gets no
        // listener.
        if (retryButton != null) {
            retryButton.setOnClickListener(v -> {
                // Offline taps only show a toast; the presenter is called only when connected.
                if (NetUtils.isConnected()) {
                    if (mPresenter != null) {
                        mPresenter.onFinish();
                    }
                } else {
                    ToastUtils.show(mActivity, "请先连接网络~");
                }
            });
        }
        if (loadMoreButton != null) {
            loadMoreButton.setOnClickListener(v -> {
                // prefetch runs only when the presenter is set and its getPageType returns true.
                if (mPresenter != null && mPresenter.getPageType()) {
                    mPresenter.prefetch();
                }
            });
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public boolean useRxBus() { return true; }

    /**
     * Runs on the main thread for each CONNECTIVITY_ACTION event; the action string is not used,
     * only the current connection state.
     */
    @Subscribe(tags = @Tag(ConnectivityManager.CONNECTIVITY_ACTION), thread = ThreadMode.MAIN_THREAD)
    public void rxNetwotkChange(String action) {
        if (mPresenter != null) {
            mPresenter.setRefreshEnabled(NetUtils.isConnected());
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // enabled shows the empty layout and picks its content; false only hides it and leaves the
        // last content in place.
        emptyLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            if (!NetUtils.isConnected()) {
                emptyImage.setImageResource(R.drawable.empty_network_error);
                emptyTitle.setText("网络连接错误");
                emptySubtitle.setVisibility(View.VISIBLE);
                emptySubtitle.setText("请检查网络连接后重试~");
                retryButton.setVisibility(View.VISIBLE);

            } else {
                emptyImage.setImageResource(R.drawable.empty_nothing);
                emptyTitle.setText("空空如也哦~");
                // INVISIBLE rather than GONE keeps the subtitle's space, so the title does not
                // shift between the two states.
                emptySubtitle.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.act_recycler_layout;
    }

}
