/*
 * Binds GoodShopActivity's views by id into its fields and routes clicks on tv_getmoney to onClick
 * through a debounced listener. unbind nulls those fields and detaches that listener, and it
 * throws if called twice.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

import org.lorsanex.footstone.widget.PullToRefreshView;

public class GoodShopActivity_ViewBinding implements Unbinder {
  public GoodShopActivity target;

  /**
   * The clickable view has no field on the activity; it is kept only so unbind can detach its
   * listener.
   */
  public View view;

  public GoodShopActivity_ViewBinding(final GoodShopActivity target, View source) {
    this.target = target;

    target.titlebarBack = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    // The title view must exist in the layout, but the activity keeps no reference to it
    Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'pullToRefreshView'", PullToRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
    // Looked up only for its click handler, so the failure description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_getmoney, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first, so a repeated call hits the IllegalStateException guard; the title view
   * needs no clearing because it was never stored.
   */
  @Override
  public void unbind() {
    GoodShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarBack = null;
    target.contentLayout = null;
    target.pullToRefreshView = null;
    target.recyclerView = null;
    target.tvPercent = null;
    target.tvSend = null;
    target.tvRemain = null;

    view.setOnClickListener(null);
    view = null;
  }
}
