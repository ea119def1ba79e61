/*
 * Binds ShopGetMonyActivity's six view fields from a root view and routes clicks on
 * tv_request_withdraw to its onClick method through a debouncing listener. Each lookup is required
 * and throws IllegalStateException when a view is missing or has another type. unbind nulls the
 * fields and removes the listener, and throws if it is called after the bindings are already
 * cleared.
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

import org.lorsanex.footstone.widget.PullToRefreshView;
import cn.cyrodor.minivideo.R;

public class ShopGetMonyActivity_ViewBinding implements Unbinder {
  public ShopGetMonyActivity target;

  /**
   * Holds the tv_request_withdraw view, which has no activity field, so unbind can remove its
   * listener.
   */
  public View withdrawView;

  public ShopGetMonyActivity_ViewBinding(final ShopGetMonyActivity target, View source) {
    this.target = target;

    View view;
    target.titlebarBack = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    // Looked up only so that a missing view still fails the binding
    Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.common_refresh, "field 'pullToRefreshView'", PullToRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvGetTotal = Utils.findRequiredViewAsType(source, R.id.tv_get_total, "field 'tvGetTotal'", TextView.class);
    target.tvGetState = Utils.findRequiredViewAsType(source, R.id.tv_get_state, "field 'tvGetState'", TextView.class);
    // The description names the onClick method, so a failure message tells which handler needed
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_request_withdraw, "method 'onClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's onClick checks the view id, so only this id triggers the withdraw logic.
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopGetMonyActivity target = this.target;
    // Repeated unbind is rejected because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarBack = null;
    target.contentLayout = null;
    target.pullToRefreshView = null;
    target.recyclerView = null;
    target.tvGetTotal = null;
    target.tvGetState = null;

    // After this, clicks no longer reach the activity's onClick.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
