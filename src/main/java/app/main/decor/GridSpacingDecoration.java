/*
 * RecyclerView decoration that reads the span count from a GridLayoutManager and splits the
 * horizontal spacing across columns so the columns come out nearly equal in width. includeEdge
 * decides whether the outer edges also get spacing.
 */
package app.main.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public boolean includeEdge;
    public int verticalSpacing;

    public GridSpacingDecoration(int spacing, int verticalSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * Returns -1 for any layout manager that is not a GridLayoutManager.
     */
    public final int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;

        if (includeEdge) {
            // E.g. spacing 30 with three spans: lefts 30, 20, 10 and rights 10, 20, 30, giving
            // outer edges of 30 and gaps of 30 between items.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // The same example without edges gives lefts 0, 10, 20 and rights 20, 10, 0, so the
            // outer edges get no space.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap here, while the edge branch pads every
            // bottom.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    }
}
