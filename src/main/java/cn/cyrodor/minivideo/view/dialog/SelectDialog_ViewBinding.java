/*
 * Connects a SelectDialog to its inflated view. It stores the cancel TextView and the RecyclerView
 * on the dialog, and sends cancel clicks to onClick. List rows are not wired here; the dialog sets
 * their listener itself in initView.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

public class SelectDialog_ViewBinding implements Unbinder {
  public SelectDialog target;

  public View cancelDialogSelectView;

  public SelectDialog_ViewBinding(final SelectDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel_dialog_select, "field 'tvCancelDialogSelect' and method 'onClick'");
    // castView throws if the cancel view is not a TextView.
    target.tvCancelDialogSelect = Utils.castView(view, R.id.tv_cancel_dialog_select, "field 'tvCancelDialogSelect'", TextView.class);
    cancelDialogSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The RecyclerView must exist in the layout, because initView uses it without a null check.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_select, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectDialog target = this.target;
    // Once target is nulled, any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelDialogSelect = null;
    target.mRecyclerView = null;

    // Removing the listener releases the dialog that the anonymous listener holds.
    cancelDialogSelectView.setOnClickListener(null);
    cancelDialogSelectView = null;
  }
}
