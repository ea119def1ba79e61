/*
 * Assigns the two RecyclerViews from the layout to GoodShopTypeActivity's fields and clears them
 * again on unbind.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

public class GoodShopTypeActivity_ViewBinding implements Unbinder {
  public GoodShopTypeActivity target;

  public GoodShopTypeActivity_ViewBinding(GoodShopTypeActivity target, View source) {
    this.target = target;

    target.rlleft = Utils.findRequiredViewAsType(source, R.id.rlleft, "field 'rlleft'", RecyclerView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rlRight, "field 'rlRight'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodShopTypeActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlleft = null;
    target.rlRight = null;
  }
}
