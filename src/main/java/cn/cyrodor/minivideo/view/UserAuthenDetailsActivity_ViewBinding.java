/*
 * Binds UserAuthenDetailsActivity's company layout, name and number labels, and license image.
 * Taps on the license image go to the activity's onClick through a debouncing listener. The image
 * view is found once, cast to ImageView for the field, and kept as licenseView only so unbind can
 * remove its listener.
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

public class UserAuthenDetailsActivity_ViewBinding implements Unbinder {
  public UserAuthenDetailsActivity target;

  public View licenseView;

  public UserAuthenDetailsActivity_ViewBinding(final UserAuthenDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.llAuthenCompany = Utils.findRequiredViewAsType(source, R.id.ll_authen_company, "field 'llAuthenCompany'", LinearLayout.class);
    target.tvAuthenCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_authen_company_name, "field 'tvAuthenCompanyName'", TextView.class);
    target.tvAuthenCompanyNumber = Utils.findRequiredViewAsType(source, R.id.tv_authen_company_number, "field 'tvAuthenCompanyNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_authen_company_license, "field 'ivAuthenCompanyLicense' and method 'onClick'");
    // If the view with this id is not an ImageView, castView throws an error naming the field.
    target.ivAuthenCompanyLicense = Utils.castView(view, R.id.iv_authen_company_license, "field 'ivAuthenCompanyLicense'", ImageView.class);
    licenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserAuthenDetailsActivity target = this.target;
    // Unbind is one-shot: afterwards target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAuthenCompany = null;
    target.tvAuthenCompanyName = null;
    target.tvAuthenCompanyNumber = null;
    target.ivAuthenCompanyLicense = null;

    // The listener is detached before the reference is dropped, so a late tap cannot reach the
    // cleared activity.
    licenseView.setOnClickListener(null);
    licenseView = null;
  }
}
