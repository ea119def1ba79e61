/*
 * Adds horizontal spacing around RecyclerView items, with wider outer margins on edge columns.
 * Items before startPosition and the last endOffset items get no offset. Every other item gets
 * spacing on both sides, tripled on the left for the first column and on the right for the last
 * column. The column comes from the span index for a vertical two-span staggered grid and from
 * position arithmetic for a GridLayoutManager; plain linear lists keep equal sides. onDraw draws
 * nothing.
 */
package app.net;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.lorsanex.footstone.log.Logger;

/**
 * 列表项间距
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Spacing is in pixels, since outRect offsets are pixel values.
     */
    public int spacing = 10;
    /**
     * Adapter positions below startPosition get no spacing, and neither do the last endOffset
     * items.
     */
    public int startPosition = 0;
    public int endOffset = 0;

    public SpacingItemDecoration() {
        new ColorDrawable(Color.GRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childCount = parent.getAdapter().getItemCount();
        // For example, with 20 items, startPosition 1 and endOffset 1, positions 0 and 19 are
        // skipped and positions 1 to 18 get spacing.
        boolean pastEnd = parent.getChildAdapterPosition(view) < startPosition || parent.getChildAdapterPosition(view) >= childCount - endOffset;
        if (pastEnd) {
            return;
        }
        int pos = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        childCount = parent.getAdapter().getItemCount();
        int left = spacing;
        int right = spacing;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Orientation 1 is vertical. Only a vertical two-span grid is adjusted, and it
                // uses the span index rather than the position, because a staggered item's column
                // depends on item heights.
                if (staggeredGridLayoutManager.getOrientation() == 1) {
                    StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    if (spanCount == 2) {
                        Logger.e("getSpanIndex:"+params.getSpanIndex());
                        if(params.getSpanIndex()!=0){
                            right = spacing*3;
                        }else {
                            left = spacing*3;
                        }
                    }
                }
            } else if (layoutManager instanceof GridLayoutManager) {
                // The column is counted from startPosition, assuming each item fills one span.
                // With spanCount 3 and startPosition 1, position 1 gives 1 (first column, wide
                // left), position 2 gives 2 (middle), and position 3 gives 0 (last column, wide
                // right).
                int column = (pos-startPosition+1) % spanCount;
                if(column==1){
                    left = spacing*3;
                }else if(column==0){
                    right = spacing*3;
                }
            }
            // Top and bottom stay 0, so only horizontal spacing is applied.
            outRect.set(left, 0, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    private int getSpanCount(RecyclerView parent) {
        // Stays -1 for any layout manager type not listed below.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
