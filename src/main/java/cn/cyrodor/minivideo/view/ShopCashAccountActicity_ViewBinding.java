/*
 * Binds ShopCashAccountActicity's six view fields from a root view and routes clicks on
 * tv_get_mony to its getMony method through a debouncing listener. Every lookup is required and
 * fails with IllegalStateException on a missing or mistyped view. unbind nulls those fields,
 * removes the click listener and can run only once, throwing if the target was already cleared.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cyrodor.minivideo.R;

public class ShopCashAccountActicity_ViewBinding implements Unbinder {
  public ShopCashAccountActicity target;

  /**
   * Holds the tv_get_mony view, which has no activity field, so unbind can remove its listener.
   */
  public View getMonyView;

  public ShopCashAccountActicity_ViewBinding(final ShopCashAccountActicity target, View source) {
    this.target = target;

    View view;
    target.titlebarBack = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    // Looked up only so that a missing view still fails the binding
    Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.ImgBank = Utils.findRequiredViewAsType(source, R.id.img_bank, "field 'ImgBank'", ImageView.class);
    target.tvMostAmount = Utils.findRequiredViewAsType(source, R.id.tv_most_amount, "field 'tvMostAmount'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The description names the method to bind, so a failure message says the getMony handler
    // needed this view.
    view = Utils.findRequiredView(source, R.id.tv_get_mony, "method 'getMony'");
    getMonyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getMony(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCashAccountActicity target = this.target;
    // A second unbind finds target null and throws instead of touching the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarBack = null;
    target.contentLayout = null;
    target.etAccount = null;
    target.ImgBank = null;
    target.tvMostAmount = null;
    target.tvPhone = null;

    // Detaching the listener keeps later clicks from calling getMony on an unbound activity.
    getMonyView.setOnClickListener(null);
    getMonyView = null;
  }
}
