/*
 * Gives itself a horizontal LinearLayoutManager. On every scroll it compares the first visible
 * position with the last one it reported, and only a change to a real position notifies the
 * listener.
 */
package cn.cyrodor.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list (the thumbnail strip of the crop screen). When scrolling brings another item
 * to the left edge, the listener gets that item's id and position.
 */
public class HorizontalListView extends RecyclerView {

    public interface ItemChangeListener {
        void onItemChanged(Long itemId, int position);
    }

    public ItemChangeListener itemChangeListener;
    /**
     * Starts at NO_POSITION, so the first scroll that shows any item always reports it.
     */
    public int firstPosition = NO_POSITION;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        if (first != firstPosition && first != NO_POSITION) {
            firstPosition = first;
            if (itemChangeListener != null) {
                // The id comes from the adapter. RecyclerView's default adapter returns NO_ID
                // unless the adapter overrides getItemId.
                itemChangeListener.onItemChanged(getAdapter().getItemId(first), first);
            }
        }
    }
}
