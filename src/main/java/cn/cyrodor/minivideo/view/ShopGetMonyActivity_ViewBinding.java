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

/**
 * Binds ShopGetMonyActivity's views and routes its withdraw click to onClick. Every lookup is
 * required and throws if the view is missing or of the wrong type.
 */
public class ShopGetMonyActivity_ViewBinding implements Unbinder {
  public ShopGetMonyActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  public View withdrawView;

  public ShopGetMonyActivity_ViewBinding(final ShopGetMonyActivity target, View source) {
    this.target = target;

    View view;
    target.titlebarBack = Utils.findRequiredViewAsType(source, 2131296914, "field 'titlebarBack'", ImageView.class);
    // Looked up only so that a missing view still fails the binding
    Utils.findRequiredViewAsType(source, 2131296916, "field 'titlebarTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, 2131296400, "field 'contentLayout'", LinearLayout.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, 2131296394, "field 'pullToRefreshView'", PullToRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131296390, "field 'recyclerView'", RecyclerView.class);
    target.tvGetTotal = Utils.findRequiredViewAsType(source, 2131296968, "field 'tvGetTotal'", TextView.class);
    target.tvGetState = Utils.findRequiredViewAsType(source, 2131296967, "field 'tvGetState'", TextView.class);
    view = Utils.findRequiredView(source, 2131297025, "method 'onClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopGetMonyActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarBack = null;
    target.contentLayout = null;
    target.pullToRefreshView = null;
    target.recyclerView = null;
    target.tvGetTotal = null;
    target.tvGetState = null;

    // Removing the listener drops the handler that holds the activity.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
