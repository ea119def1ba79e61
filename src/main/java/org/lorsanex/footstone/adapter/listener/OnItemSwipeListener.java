/*
 * Callbacks for swiping a RecyclerView item: start, clearView and onItemSwiped, each given the
 * view holder and its position.
 */
package org.lorsanex.footstone.adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemSwipeListener {

    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int position);

    void clearView(RecyclerView.ViewHolder viewHolder, int position);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int position);
}
