/*
 * A GridLayoutManager whose two constructors pass straight to the parent and which changes one
 * thing. An IndexOutOfBoundsException thrown while laying out children is logged and dropped, so
 * that layout pass stops there instead of the exception reaching the caller.
 */
package cn.cyrodor.library.media;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentGridLayoutManager extends GridLayoutManager {
  public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public WrapContentGridLayoutManager(Context context, int spanCount, @RecyclerView.Orientation int orientation, boolean reverseLayout) {
    super(context, spanCount, orientation, reverseLayout);
  }
  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
    }
  }
}
