/*
 * Bridges ItemTouchHelper drag and swipe gestures to the adapter's hooks. When a gesture begins,
 * the helper reports a selection change, which records whether it is a drag or a swipe and
 * notifies the adapter. Moves and finished swipes are forwarded as they happen. When the helper
 * clears the view, the recorded state picks the matching end hook and is then reset to idle.
 * Long-press drag is off, so dragging must be started some other way.
 */
package org.lorsanex.footstone.adapter.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;

/**
 * Implementation of {@link ItemTouchHelper.Callback} to support drag and swipe operations
 *
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

  public BaseRecyclerAdapter adapter;

  /**
   * Remembers the gesture kind from onSelectedChanged so clearView knows which end hook to call;
   * idle means no gesture is in progress.
   */
  public int actionState = ItemTouchHelper.ACTION_STATE_IDLE;

  public ItemDragAndSwipeCallback(BaseRecyclerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return false;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return adapter.isItemSwipeEnable();
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Drag is allowed in all four directions; swipe is allowed only toward the end edge.
    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.END);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    // Items swap only within the same view type; a mismatched type rejects the move, so onMoved is
    // not called for that target.
    if (source.getItemViewType() != target.getItemViewType()) {
      return false;
    }
    return true;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    adapter.onItemSwiped(viewHolder);
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
      adapter.onItemDragStart(viewHolder);
      this.actionState = actionState;
    } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
      adapter.onItemSwipeStart(viewHolder);
      this.actionState = actionState;
    }
    // An idle selection change leaves actionState untouched, so clearView still sees the gesture
    // that just ended.
    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
    return .1f;
  }

  @Override
  public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
    // A swipe counts once the item travels 70% of its size, while a drag reacts after 10%.
    return .7f;
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    if(actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
      adapter.onItemDragEnd(viewHolder);
    }else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
      adapter.onItemSwipeClear(viewHolder);
    }
    // Reset so a later clearView without a new gesture calls neither end hook.
    actionState = ItemTouchHelper.ACTION_STATE_IDLE;
  }

  @Override
  public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target,
      int toPos, int x, int y) {
    adapter.onItemDragMoving(viewHolder, target);
  }
}
