/*
 * Binds GoodShopDetailActivity in ButterKnife's Unbinder form. The constructor looks up each
 * required view by id and assigns it to the activity's field. It gives the category text, the four
 * image slots and the save button a debouncing listener that forwards to the activity's onClick.
 * It keeps those six views so that unbind can detach their listeners. unbind clears the activity's
 * fields and may run only once.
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

import org.lorsanex.footstone.R;

public class GoodShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as released.
   */
  public GoodShopDetailActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  public View viewTvType;

  public View viewImgLogo;

  public View viewImgInner;

  public View viewImgForeground;

  public View viewImgOutter;

  public View viewSearchBtn;

  public GoodShopDetailActivity_ViewBinding(final GoodShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired methods throw when the id is absent or the view has another type, and name
    // the field in the message.
    target.titlebarBack = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
    // titlebar_title is looked up and type-checked but not stored on the activity.
    Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    viewTvType = view;
    // The debouncing listener collapses rapid repeat clicks into one, then calls target.onClick,
    // whose switch tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgLogo, "field 'imgLogo' and method 'onClick'");
    target.imgLogo = Utils.castView(view, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    viewImgLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgInner, "field 'imgInner' and method 'onClick'");
    target.imgInner = Utils.castView(view, R.id.imgInner, "field 'imgInner'", ImageView.class);
    viewImgInner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgForeground, "field 'imgForeground' and method 'onClick'");
    target.imgForeground = Utils.castView(view, R.id.imgForeground, "field 'imgForeground'", ImageView.class);
    viewImgForeground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgOutter, "field 'imgOutter' and method 'onClick'");
    target.imgOutter = Utils.castView(view, R.id.imgOutter, "field 'imgOutter'", ImageView.class);
    viewImgOutter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // search_btn has no field on the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodShopDetailActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity holding no bound views.
    target.titlebarBack = null;
    target.contentLayout = null;
    target.tvType = null;
    target.tvShopName = null;
    target.tv_phone = null;
    target.imgLogo = null;
    target.imgInner = null;
    target.imgForeground = null;
    target.imgOutter = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewImgLogo.setOnClickListener(null);
    viewImgLogo = null;
    viewImgInner.setOnClickListener(null);
    viewImgInner = null;
    viewImgForeground.setOnClickListener(null);
    viewImgForeground = null;
    viewImgOutter.setOnClickListener(null);
    viewImgOutter = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
  }
}
