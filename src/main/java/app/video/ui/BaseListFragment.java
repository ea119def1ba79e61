/*
 * Connects a pull-to-refresh widget, taken from the view in onStart, to the list presenter's
 * refresh and load-more cycle. Pull gestures call startRefresh and startLoadMore. The matching
 * endRefresh and endLoadMore overrides stop the widget's animation after the base class has done
 * its own work.
 */
package app.video.ui;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.widget.PullToRefreshView;

public abstract class BaseListFragment<T extends BaseMarker> extends BaseListPresenter<T> {

    /**
     * Null until onStart runs, and stays null when the view supplies none; each use checks for
     * null first.
     */
    public PullToRefreshView refreshView;

    @Override
    public void endLoadMore() {
        super.endLoadMore();
        if (refreshView != null) {
            refreshView.loadmoreFinish(true);
        }
    }

    @Override
    public void endRefresh() {
        super.endRefresh();
        if (refreshView != null) {
            refreshView.refreshFinish(true);
        }
    }
    
    /**
     * A filled list ends with the no-more footer and gives up pull-to-refresh; an empty one
     * offers refresh instead.
     */
    public void updateFooter() {
        // Decided by the adapter's data count alone, so call it after the data has changed.
        if (adapter.getDataCount() == 0) {
            adapter.setFooterView(null);
            if (mView != null) {
                mView.setRefreshEnabled(true);
            }
        } else {
            adapter.setFooterView(R.layout.view_no_more);
            if (mView != null) {
                mView.setRefreshEnabled(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshView = mView.getRefreshView();
        if (refreshView != null) {
            refreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshView v) {
                    startRefresh();
                }
            });
            refreshView.setOnLoadMoreListener(new PullToRefreshView.OnLoadMoreListener() {
                @Override
                public void onLoadMore(PullToRefreshView v) {
                    startLoadMore();
                }
            });
        }
    }
}
