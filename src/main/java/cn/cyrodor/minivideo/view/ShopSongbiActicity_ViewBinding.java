/*
 * Binds ShopSongbiActicity's title bar, content layout, refresh view, list and two text views from
 * the inflated source into the activity's fields. No click listeners are attached here, so
 * unbind() only has to null those fields.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

import org.lorsanex.footstone.widget.PullToRefreshView;

public class ShopSongbiActicity_ViewBinding implements Unbinder {
  public ShopSongbiActicity target;

  public ShopSongbiActicity_ViewBinding(ShopSongbiActicity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // shows up when the screen opens.
    target.titlebarBack = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    // the title view is only required to be present, it is not kept
    Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.common_refresh, "field 'pullToRefreshView'", PullToRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tvRemain'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopSongbiActicity target = this.target;
    // Calling unbind() twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarBack = null;
    target.contentLayout = null;
    target.pullToRefreshView = null;
    target.recyclerView = null;
    target.tvRemain = null;
    target.tvSend = null;
  }
}
