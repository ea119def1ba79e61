/*
 * Binds the views of a GoodShopFenyongActivity layout into the activity's fields and sends clicks
 * on six views to its single onClick. The constructor looks up each view by id in source and
 * assigns it to the target. Clickable views are also kept in this object's own fields so that
 * unbind can remove their listeners. unbind nulls the activity's fields and this object's view
 * fields, and throws if it is called a second time.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

public class GoodShopFenyongActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public GoodShopFenyongActivity target;

  /**
   * Clickable views are held here, not just on the activity, so unbind can detach listeners even
   * from views the activity has no field for (instroction and the four filter layouts).
   */
  public View imgCodeView;

  public View instroctionView;

  public View filterLayout1View;

  public View filterLayout2View;

  public View filterLayout3View;

  public View filterLayout4View;

  public GoodShopFenyongActivity_ViewBinding(final GoodShopFenyongActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the description string names the field in that error.
    target.titlebarBack = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    // Looked up so a missing view fails early, but not kept on the activity
    Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.tvSendNum = Utils.findRequiredViewAsType(source, R.id.tv_send_num, "field 'tvSendNum'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Lookup and cast are separate because the same view is needed both for the imgCode field and
    // for the listener.
    view = Utils.findRequiredView(source, R.id.img_code, "field 'imgCode' and method 'onClick'");
    target.imgCode = Utils.castView(view, R.id.img_code, "field 'imgCode'", ImageView.class);
    imgCodeView = view;
    // The debouncing listener drops clicks that follow too closely after one already accepted;
    // every listener here forwards to the one onClick, which must tell views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgShopHead = Utils.findRequiredViewAsType(source, R.id.img_shop_head, "field 'imgShopHead'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopType = Utils.findRequiredViewAsType(source, R.id.shop_type, "field 'shopType'", TextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.code_show, "field 'codeShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.instroction, "field 'instroction' and method 'onClick'");
    // The cast only checks the type; the result is not stored on the activity.
    Utils.castView(view, R.id.instroction, "field 'instroction'", ImageView.class);
    instroctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The filter layouts have no activity field, so only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.filter_layout1, "method 'onClick'");
    filterLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_layout2, "method 'onClick'");
    filterLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_layout3, "method 'onClick'");
    filterLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_layout4, "method 'onClick'");
    filterLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodShopFenyongActivity target = this.target;
    // Nulling target first makes any second unbind fail here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are cleared; titlebarTitle and codeShow were never
    // stored.
    target.titlebarBack = null;
    target.contentLayout = null;
    target.tvSendNum = null;
    target.tvBalance = null;
    target.imgCode = null;
    target.imgShopHead = null;
    target.shopName = null;
    target.shopType = null;
    target.shopAddress = null;
    target.llCode = null;

    // Removing the listeners stops these views from reaching the activity through the anonymous
    // listeners after unbinding.
    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
    instroctionView.setOnClickListener(null);
    instroctionView = null;
    filterLayout1View.setOnClickListener(null);
    filterLayout1View = null;
    filterLayout2View.setOnClickListener(null);
    filterLayout2View = null;
    filterLayout3View.setOnClickListener(null);
    filterLayout3View = null;
    filterLayout4View.setOnClickListener(null);
    filterLayout4View = null;
  }
}
