/*
 * Abstract presenter that sets up a RecyclerView taken from its view and routes list events to
 * overridable hooks. onStart fetches the list and picks its layout manager, divider and scroll
 * listener. bindAdapter does nothing until onStart has stored a non-null list. Clicks are filtered
 * to header and data rows and throttled by isClickAllowed. ScrollListener records the first
 * visible position, which prefetch feeds to a PrefetchTask that walks the list back to the top.
 */
package app.video.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.BaseRecyclerDivider;
import org.lorsanex.footstone.adapter.listener.OnItemChildClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemLongClickListener;
import org.lorsanex.footstone.adapter.listener.OnLoadMoreListener;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.presenter.BasePresenter;

/**
 * 列表基类presenter
 */
public abstract class BaseListPresenter<T extends VideoListView> extends BasePresenter<T> {

    public BaseRecyclerAdapter adapter;

    public RecyclerView recyclerView;

    /**
     * Remembered so setRefreshEnabled only closes or resets the load-more footer when bindAdapter
     * opened one.
     */
    public boolean loadMoreEnabled;

    /**
     * Holds the first visible position, set by ScrollListener.onScrolled for linear and grid
     * managers; prefetch treats 0 as nothing to do.
     */
    public int lastVisiblePosition;

    /**
     * True while dragging or settling and false once idle; only non-staggered layouts update it,
     * and onScrolled reads it to gate setLoadMoreEnabled.
     */
    public boolean scrolling = false;

    public BaseRecyclerDivider divider;

    public boolean clickable = true;

    public long lastClickTime;

    /**
     * Minimum gap in milliseconds between two accepted clicks, measured from lastClickTime.
     */
    public long clickIntervalMillis = 500;

    /**
     * 绑定适配器
     */
    public void bindAdapter(BaseRecyclerAdapter adapter, boolean loadMoreEnabled) {
        // A call before onStart, or with a null adapter, returns before anything is stored.
        if (adapter == null || recyclerView == null) {
            return;
        }
        this.loadMoreEnabled = loadMoreEnabled;

        if (loadMoreEnabled) {
            adapter.openLoadMore(R.layout.recyclerview_load_more, 10);
            // The footer is opened with the load-more layout, but loading starts switched off; its
            // click is forwarded to the startLoadMore hook.
            adapter.setLoadMoreEnable(false);
            adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMoreClick() {
                    startLoadMore();
                }
            });
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int size = BaseListPresenter.this.adapter.getDataCount();
                // Positions include header rows, so anything at or past headers plus data is
                // ignored: with 2 headers and 5 items, position 7 is skipped.
                if (position < size + BaseListPresenter.this.adapter.getHeaderViewsCount() && isClickAllowed(view)) {
                    onItemClicked(position);
                }
            }
        });

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                int size = BaseListPresenter.this.adapter.getDataCount();

                // Both branches return false, but isClickAllowed still runs, so an accepted long
                // press sets lastClickTime and blocks clicks for the next interval.
                if (position < size + BaseListPresenter.this.adapter.getHeaderViewsCount() && isClickAllowed(view)) {
                    // 长按不做处理
                    return false;
                }
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                int size = BaseListPresenter.this.adapter.getDataCount();

                if (position < size + BaseListPresenter.this.adapter.getHeaderViewsCount() && isClickAllowed(view)) {
                    BaseListPresenter.this.onItemChildClicked(view, position);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void updateEmptyView() {
        if (adapter != null && mView != null) {
            mView.setRefreshEnabled(adapter.getDataCount() == 0);
        }
    }

    @Override
    public void onStart() {
        // Without a list nothing below runs, and later bindAdapter calls return early.
        recyclerView = mView.getRecyclerView();
        if (recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager lm = null;
        // 0 is a vertical list, 1 a horizontal list, 2 a grid and 3 a staggered grid; any other
        // value leaves the list without a layout manager from here.
        switch (getLayoutType()) {
            case 0: {
                lm = new LinearLayoutManager(mContext);
                recyclerView.setLayoutManager(lm);
            }
            break;
            case 2: { //grid
                lm = new GridLayoutManager(mActivity, getSpanCount());
                recyclerView.setLayoutManager(lm);
            }
            break;
            case 3: { //staggered grid
                lm = new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL);
                ((StaggeredGridLayoutManager) lm).setGapStrategy(0);
                recyclerView.setLayoutManager(lm);
                recyclerView.setAnimation(null);
            }
            break;
            case 1: { //horizontal
                lm = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(lm);
            }
            break;
        }

        if (getRecyclerView()) {
            divider = new BaseRecyclerDivider();
            recyclerView.addItemDecoration(divider);
        }

        if (hasScrollListener()) {
            // Only added when a subclass overrides hasScrollListener; without it, scrolling and
            // lastVisiblePosition never change.
            recyclerView.addOnScrollListener(new ScrollListener(null));
        }
    }

    public void onFinish() {
        onStartAsync();
    }

    /**
     * 重试再加载
     */
    public void setRefreshEnabled(boolean enable) {
        if (adapter == null) {
            return;
        }

        // Disabling closes the footer and, if the list is empty, lets the view offer a refresh;
        // enabling resets the footer via resectLoadMore.
        if (!enable) {
            if (loadMoreEnabled) {
                adapter.closeLoadMore();
            }
            if (adapter.getDataCount() == 0) {
                mView.setRefreshEnabled(true);
            }
        } else {
            if (loadMoreEnabled) {
                adapter.resectLoadMore();
            }
        }
    }

    public int getLayoutType() {
        return 0;
    }

    /**
     * Used for grid and staggered layouts and to size the positions array in ScrollListener;
     * staggered mode needs at least 2, since index 1 of that array is read.
     */
    public int getSpanCount() {
        return 4;
    }

    /**
     * 是否有分割线
     */
    public boolean getRecyclerView() {
        return true;
    }

    public boolean hasScrollListener() {
        return false;
    }

    /**
     * The default refresh and load-more hooks only log; endLoadMore also closes the footer when an
     * adapter is bound.
     */
    public void startRefresh() {
        Logger.e("onStartRefresh");
    }

    public void endRefresh() {
        Logger.e("onEndRefresh");
    }

    public void startLoadMore() {
        Logger.e("onStartLoadMore");
    }

    public void endLoadMore() {
        Logger.e("onEndLoadMore");
        if (adapter != null) {
            adapter.closeLoadMore();
        }
    }

    public void onItemClicked(int position) {

    }

    public void onItemChildClicked(View view, int position) {

    }


    public class ScrollListener extends RecyclerView.OnScrollListener {
        public ScrollListener(NoOpToken token) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // This branch is chosen by layout type, not by manager class, and never updates
            // scrolling. When scrolling goes idle and the first fully visible item in column 0 or
            // 1 is position 1, spans are reassigned and layout is redone to close gaps.
            if (getLayoutType() == 3) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) BaseListPresenter.this.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int[] findFirstCompletelyVisibleItemPositions = new int[getSpanCount()];
                    layoutManager.findFirstCompletelyVisibleItemPositions(findFirstCompletelyVisibleItemPositions);

                    if (newState == 0 && (findFirstCompletelyVisibleItemPositions[0] == 1 || findFirstCompletelyVisibleItemPositions[1] == 1)) {
                        layoutManager.invalidateSpanAssignments();
                        layoutManager.requestLayout();
                    }
                }
            } else {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrolling = true;
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrolling = true;
                        break;

                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrolling = false;
                        break;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }

            // GridLayoutManager extends LinearLayoutManager, so grid lists are tracked too;
            // staggered ones are not.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                //获取第一个可见view的位置
                lastVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();

                //获取最后一个可见view的位置
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                //获取可见view的数量
                int visibleItemCount = linearLayoutManager.getChildCount();

                // Only while the flag is set and getPageType is true does the view get load more
                // switched on past position 30: a first visible position of 31 enables it, and 30
                // disables it.
                if (BaseListPresenter.this.scrolling) {
                    int startPosition = lastVisiblePosition;
                    if (BaseListPresenter.this.getPageType() && BaseListPresenter.this.mView != null) {
                        BaseListPresenter.this.mView.setLoadMoreEnabled(startPosition > 30);
                    }
                }
            }


        }


    }

    public boolean getPageType() {
        return false;
    }

    /**
     * Rejected clicks leave lastClickTime unchanged. With a click accepted at 1000 ms, one at 1400
     * ms is refused (gap 400 < 500), and one at 1500 ms is accepted and restarts the window.
     */
    public boolean isClickAllowed(View view) {
        if (!clickable) {
            return false;
        }

        int id = view.getId();
        long timeMillis = System.currentTimeMillis();
        if ((timeMillis - lastClickTime) < clickIntervalMillis) {
            return false;
        }

        lastClickTime = timeMillis;

        return true;
    }

    public void prefetch() {
        if (lastVisiblePosition == 0){
            return;
        }
        new PrefetchTask(recyclerView).execute(lastVisiblePosition);
    }

    /**
     * Counts a position down to 0 on a background thread, pausing about 10 ms per step, and
     * scrolls the list to each value on the main thread via onProgressUpdate.
     */
    public class PrefetchTask extends AsyncTask<Integer, Integer, String> {
        public RecyclerView recyclerView;

        public PrefetchTask(View view) {
            this.recyclerView = (RecyclerView) view;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Integer... params) {
            int pos = params[0];
            // Starts above 10 collapse to 10: from 25 it publishes 10, 9, ..., 0 (11 updates);
            // from 3 it publishes 3, 2, 1, 0. The loop ends after publishing 0.
            while (pos >= 0) {
                if (pos > 10) {
                    publishProgress(10);
                    pos = 10;
                } else {
                    publishProgress(pos);
                }
                pos -= 1;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // 10, the first value whenever the start was 10 or more, jumps; smaller values scroll
            // smoothly.
            if (values[0] == 10) {
                recyclerView.scrollToPosition(values[0]);
            }else {
                recyclerView.smoothScrollToPosition(values[0]);
            }
            super.onProgressUpdate(values);

        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }
}
