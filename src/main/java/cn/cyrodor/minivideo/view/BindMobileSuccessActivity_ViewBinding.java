/*
 * Binds tvMobile on BindMobileSuccessActivity and routes btnComplete clicks to its onClick through
 * a debouncing listener. nextView keeps the button so unbind can detach the listener, and a second
 * unbind throws.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

public class BindMobileSuccessActivity_ViewBinding implements Unbinder {
  public BindMobileSuccessActivity target;

  public View nextView;

  public BindMobileSuccessActivity_ViewBinding(final BindMobileSuccessActivity target,
      View source) {
    this.target = target;

    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnComplete, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileSuccessActivity target = this.target;
    // Guards against unbinding twice; target is cleared before the fields so a repeat call fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
