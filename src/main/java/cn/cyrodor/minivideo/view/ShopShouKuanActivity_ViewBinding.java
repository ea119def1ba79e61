/*
 * Binds the payment-receipt screen's views to ShopShouKuanActivity fields and sends clicks on the
 * four period filters and the time selector to the activity's single onClick. The constructor
 * looks up every view in the inflated source, checks its type and stores it on the target, so a
 * missing or wrongly typed view fails at bind time rather than later. unbind() reverses this once:
 * it clears the target's fields, then detaches the listeners through the view references this
 * class kept.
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

import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.widget.FiterLayoutView;

import org.lorsanex.footstone.widget.PullToRefreshView;

public class ShopShouKuanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null, and so also records whether bindings
   * are still live.
   */
  public ShopShouKuanActivity target;

  /**
   * Each clickable view is kept here so unbind() can remove its listener after the target's own
   * fields have been cleared.
   */
  public View view2131296471;

  public View view2131296473;

  public View view2131296469;

  public View view2131296470;

  public View view2131297037;

  public ShopShouKuanActivity_ViewBinding(final ShopShouKuanActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because each one is both cast into a field and given a
    // listener.
    View view;
    target.titlebarBack = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    // the title view is only required to be present, it is not kept
    Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.common_refresh, "field 'pullToRefreshView'", PullToRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    // The lookup and the cast are separate steps so the raw view is still at hand to store and to
    // attach the listener to.
    view = Utils.findRequiredView(source, R.id.fl_today, "field 'flToday' and method 'onClick'");
    target.flToday = Utils.castView(view, R.id.fl_today, "field 'flToday'", FiterLayoutView.class);
    view2131296471 = view;
    // The debouncing listener ignores rapid repeat clicks, and every listener calls the same
    // target.onClick, which has to tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_yestaday, "field 'flYestaday' and method 'onClick'");
    target.flYestaday = Utils.castView(view, R.id.fl_yestaday, "field 'flYestaday'", FiterLayoutView.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_last_week, "field 'flLastWeek' and method 'onClick'");
    target.flLastWeek = Utils.castView(view, R.id.fl_last_week, "field 'flLastWeek'", FiterLayoutView.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_month, "field 'flMonth' and method 'onClick'");
    target.flMonth = Utils.castView(view, R.id.fl_month, "field 'flMonth'", FiterLayoutView.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onClick'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    view2131297037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopShouKuanActivity target = this.target;
    // A second unbind() throws instead of failing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarBack = null;
    target.contentLayout = null;
    target.pullToRefreshView = null;
    target.recyclerView = null;
    target.tvOrderNum = null;
    target.tvOrderTotal = null;
    target.flToday = null;
    target.flYestaday = null;
    target.flLastWeek = null;
    target.flMonth = null;
    target.tvSelectTime = null;

    // Removing the listeners drops their anonymous instances, which capture target, so the views
    // no longer keep the activity reachable.
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
  }
}
