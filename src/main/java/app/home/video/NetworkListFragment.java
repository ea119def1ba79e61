/*
 * Abstract list screen for videos loaded over the network. It binds a loading panel, a
 * RecyclerView and an empty/error panel, and implements VideoListView so that list state can be
 * pushed into these views. setRefreshEnabled shows the empty panel, with content chosen by the
 * current connectivity, and setLoadMoreEnabled shows the action button. It is always subscribed to
 * RxBus. A connectivity broadcast makes it ask the presenter to re-evaluate refresh against the
 * new network state.
 */
package app.home.video;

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
 * 网络视频列表的抽象基类
 */
public abstract class NetworkListFragment<T extends BaseListPresenter> extends BaseLifecycleFragment<T> implements VideoListView {

    public RelativeLayout loadingLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyTitle;
    public TextView emptyMessage;
    public TextView retryButton;
    public TextView actionButton;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_list_network;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        loadingLayout = getView(R.id.layout_loading);
        recyclerView = getView(R.id.recyclerView);
        emptyLayout = getView(R.id.layout_empty);
        emptyImage = getView(R.id.image_empty);
        emptyTitle = getView(R.id.text_empty_title);
        emptyMessage = getView(R.id.text_empty_message);
        retryButton = getView(R.id.button_retry);
        actionButton = getView(R.id.actionButton);

        // Click listeners are attached only when the layout actually contains these buttons.
        if (retryButton != null) {
            retryButton.setOnClickListener(v -> retryLoad());
        }
        if (actionButton != null) {
            actionButton.setOnClickListener(v -> {
                // The action button triggers prefetch only when a presenter exists and its
                // getPageType() returns true.
                if (mPresenter != null && mPresenter.getPageType()) {
                    mPresenter.prefetch();
                }
            });
        }
    }

    /**
     * 重试加载
     */
    public void retryLoad() {
        // When offline, retry only shows a toast. When online, the presenter's onFinish is the
        // reload path.
        if (!NetUtils.isConnected()) {
            ToastUtils.show(mActivity, "请先连接网络~");
        } else {
            if (mPresenter != null) {
                mPresenter.onFinish();
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean useRxBus() {
        // Returning true makes BaseLifecycleFragment register this fragment, which is required for
        // rxNetwotkChange to receive events.
        return true;
    }

    @Subscribe(tags = {@Tag(ConnectivityManager.CONNECTIVITY_ACTION)}, thread = ThreadMode.MAIN_THREAD)
    public void rxNetwotkChange(String what) {
        // The event payload is ignored. The connection state is read again from NetUtils, and
        // delivery on the main thread lets the resulting view updates run directly.
        if (mPresenter != null)
            mPresenter.setRefreshEnabled(NetUtils.isConnected());
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Example: called with true while offline, the panel shows the electric image, the error
        // text, a visible message and the retry button. When online, it shows the empty
        // illustration, hides the message with INVISIBLE (which keeps its space) and removes
        // retry. Called with false, the whole panel is hidden and its contents are left as they
        // were.
        emptyLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            if (!NetUtils.isConnected()) {
                emptyImage.setImageResource(R.drawable.ic_electric);
                emptyTitle.setText("网络连接错误");
                emptyMessage.setVisibility(View.VISIBLE);
                emptyMessage.setText("请检查网络连接后重试~");
                retryButton.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setImageResource(R.drawable.ic_lots);
                emptyTitle.setText("空空如也哦~");
                emptyMessage.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        actionButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
