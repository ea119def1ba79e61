/*
 * Gives each item of a linear, grid or staggered list offsets that add up to even gaps, and paints
 * those offsets in the paint's colour. getItemOffsets reads span count, span index and full span
 * from the layout manager and the item's params, then sets the gap along the scroll direction and
 * splits the cross-axis spacing so that every column gives up the same width. onDraw fills the
 * ring between each child and its decorated bounds.
 */
package org.lorsanex.footstone.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Gaps of one size between the items of a list or grid, painted in one colour. With includeEdge
 * the outer edges get the edge size too (the divider size unless setEdgeDivider sets another).
 * Other layout managers, such as a flexbox, get the gap after and below each item.
 */
public class BaseRecyclerDivider extends RecyclerView.ItemDecoration {
    public boolean includeEdge;
    public int divider;
    public int edgeDivider;
    public boolean hidden;
    public final Paint paint = new Paint();
    public final Rect bounds = new Rect();

    public BaseRecyclerDivider() {
        this(false, 1);
    }

    public BaseRecyclerDivider(boolean includeEdge, int size) {
        this(includeEdge, size, Color.LTGRAY);
    }

    public BaseRecyclerDivider(boolean includeEdge, int size, int color) {
        this.includeEdge = includeEdge;
        this.divider = size;
        this.edgeDivider = size;
        paint.setColor(color);
    }

    public void setDivider(int size) {
        this.divider = size;
    }

    public void setEdgeDivider(int size) {
        this.edgeDivider = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * No gaps at all from now on.
     */
    public void hide() {
        hidden = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first because the list passes in a reused rect; every early return then means no
        // offset at all.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (hidden || position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = 1;
        int column = 0;
        boolean fullSpan = false;
        // GridLayoutManager is itself a LinearLayoutManager, so the grid test has to come before
        // the linear fallback below.
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = lp.getSpanIndex();
            fullSpan = lp.getSpanSize() == spanCount;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            column = lp.getSpanIndex();
            fullSpan = lp.isFullSpan();
        } else if (!(lm instanceof LinearLayoutManager)) {
            outRect.set(0, 0, divider, divider);
            return;
        }
        boolean vertical = ((lm instanceof StaggeredGridLayoutManager) ? ((StaggeredGridLayoutManager) lm).getOrientation()
                : ((LinearLayoutManager) lm).getOrientation()) == RecyclerView.VERTICAL;
        // Without includeEdge the outer edges stay 0; lead gets the edge only where the position
        // equals its span index among the first spanCount positions, which holds for the items
        // opening the first row.
        int edge = includeEdge ? edgeDivider : 0;
        // Along the scroll direction: the edge before the first row and after the last row, the
        // divider between rows.
        int lead = position < spanCount && column == position ? edge : 0;
        // The last spanCount positions get the edge, all others the divider; with 3 columns and 7
        // items, positions 4, 5 and 6 get the edge.
        int trail = position >= state.getItemCount() - spanCount ? edge : divider;
        // Across it every column gets the same share of the total spacing.
        int start = 0;
        int end = 0;
        if (spanCount > 1 && !fullSpan) {
            // Example with 3 columns, divider 9 and edge 9: share is 12, and columns 0, 1 and 2
            // get start/end 9/3, 6/6 and 3/9, leaving 9 between neighbours and at both edges;
            // share is rounded down when the total does not divide evenly.
            int share = (2 * edge + (spanCount - 1) * divider) / spanCount;
            start = edge + column * (divider - share);
            end = share - start;
        }
        // Horizontal lists swap the axes: lead and trail go left and right, the column share top
        // and bottom.
        if (vertical) {
            outRect.set(start, lead, end, trail);
        } else {
            outRect.set(lead, start, trail, end);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A transparent colour only skips painting; the offsets from getItemOffsets still apply.
        if (hidden || paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // bounds, reused for every child, covers the child plus its offsets and margins; the
            // four strips fill the space between it and the child's own edges.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            canvas.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            canvas.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            canvas.drawRect(bounds.left, top, left, bottom, paint);
            canvas.drawRect(right, top, bounds.right, bottom, paint);
        }
    }
}
