/*
 * Binds UserAboutActivity's two version labels and sends taps on its update, rate and privacy rows
 * to the activity's onClick. The three row views are kept in fields only so unbind can detach
 * their listeners. Unbind then clears both the activity's fields and these references.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

public class UserAboutActivity_ViewBinding implements Unbinder {
  public UserAboutActivity target;

  public View updateLayout;

  public View rateLayout;

  public View privacyLayout;

  public UserAboutActivity_ViewBinding(final UserAboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvVersionUpdate = Utils.findRequiredViewAsType(source, R.id.tv_version_update, "field 'tvVersionUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_about_update, "method 'onClick'");
    updateLayout = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself after a tap,
    // which filters rapid double taps on the row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_rate, "method 'onClick'");
    rateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_privacy, "method 'onClick'");
    privacyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvVersionUpdate = null;

    // Each listener is removed before its reference is dropped, so the rows no longer call into a
    // cleared activity.
    updateLayout.setOnClickListener(null);
    updateLayout = null;
    rateLayout.setOnClickListener(null);
    rateLayout = null;
    privacyLayout.setOnClickListener(null);
    privacyLayout = null;
  }
}
