/*
 * Callbacks for dragging a RecyclerView item: start, each move between two positions with both
 * view holders, and end.
 */
package org.lorsanex.footstone.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position);
}
