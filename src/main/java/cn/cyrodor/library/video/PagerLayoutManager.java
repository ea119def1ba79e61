/*
 * A vertical LinearLayoutManager with a PagerSnapHelper, so the list settles one item per page,
 * and an OnViewPagerListener that turns layout events into page events. The first child to attach
 * reports onPageFirstAttached, and the next finished layout reports onLayoutFinished once. Each
 * idle scroll reports the snapped page, and detached children are reported as released, with the
 * direction taken from the last scroll delta.
 */
package cn.cyrodor.library.video;

import androidx.recyclerview.widget.PagerSnapHelper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PagerLayoutManager extends LinearLayoutManager {
    /**
     * Starts at 0 and is not reassigned in this class, so the first-attach and layout-finished
     * callbacks report 0.
     */
    public int pendingPosition = 0;
    public boolean pendingSelect = false;
    public PagerSnapHelper snapHelper;
    public OnViewPagerListener viewPagerListener;
    public int scrollDelta;

    public PagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The listener is removed before it is added, so attaching again does not register it
        // twice.
        snapHelper.attachToRecyclerView(view);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException thrown during layout is printed and dropped, and this
            // layout pass ends early.
            super.onLayoutChildren(recycler, state);//这句代码抛异常
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // pendingSelect is set when the first child attaches, so onLayoutFinished fires once,
        // after that child's layout completes.
        if (null != viewPagerListener && pendingSelect) {
            pendingSelect = false;
            viewPagerListener.onLayoutFinished(pendingPosition);
        }
    }

    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // The sign of the last scroll delta decides the direction. A delta of 0 or more
            // reports isNext true, and a negative delta reports false.
            if (scrollDelta >= 0) {//向上滚动
                if (null != viewPagerListener)
                    viewPagerListener.onPageReleased(true, getPosition(view));
            } else {//向下滚动
                if (null != viewPagerListener)
                    viewPagerListener.onPageReleased(false, getPosition(view));
            }

        }

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A child count of 1 means this is the only child attached, as on the first page.
            if (null != viewPagerListener && getChildCount() == 1) {
                pendingSelect = true;
                viewPagerListener.onPageFirstAttached(pendingPosition);
            }
        }
    };

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View snap = snapHelper.findSnapView(this);
                if (snap == null) {
                    return;
                } else {
                    int position = getPosition(snap);
                    // Reports only when exactly one child remains, that is, when the page has
                    // fully settled. isBottom is true for the last adapter item; for example, with
                    // 5 items, position 4 is the bottom.
                    if (null != viewPagerListener && getChildCount() == 1) {
                        viewPagerListener.onPageSelected(position, position == getItemCount() - 1);
                    }
                }
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Both scroll overrides record the latest delta for the detach listener before the normal
        // scroll runs.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.viewPagerListener = listener;
    }

    public interface OnViewPagerListener {

        void onPageFirstAttached(int pendingPosition);

        void onPageSelected(int position, boolean isBottom);

        void onPageReleased(boolean isNext, int position);

        void onLayoutFinished(int pendingPosition);
    }
}
