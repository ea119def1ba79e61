/*
 * Wires UserRenzhenActivity's @BindView fields and its @OnClick handler to views in the inflated
 * layout. The constructor looks up each id in source and casts it to the field's type. For the
 * four clickable ids it also installs a DebouncingOnClickListener that forwards to target.onClick.
 * Those views are kept in fields of this class so unbind can detach their listeners. unbind works
 * only once: it clears target first, nulls every bound field on the activity, then removes the
 * listeners.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

/**
 * 用户认证
 * 
 */
public class UserRenzhenActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  public UserRenzhenActivity target;

  /**
   * Held here because unbind nulls the activity's fields before it removes listeners, and
   * tv_business_license has no activity field at all.
   */
  public View ivBusinessLicenseView;
  public View tvBusinessLicenseView;
  public View tvVerificationCodeSendView;
  public View tvRenzhenView;

  public UserRenzhenActivity_ViewBinding(final UserRenzhenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing, so a layout
    // without any of these views breaks binding at construction time.
    target.viewRenzhenProgress1 = Utils.findRequiredView(source, R.id.view_renzhen_progress1, "field 'viewRenzhenProgress1'");
    target.lineRenzhenProgress1 = Utils.findRequiredView(source, R.id.line_renzhen_progress1, "field 'lineRenzhenProgress1'");
    target.tvRenzhenProgress1 = Utils.findRequiredViewAsType(source, R.id.tv_renzhen_progress1, "field 'tvRenzhenProgress1'", TextView.class);
    target.viewRenzhenProgress2 = Utils.findRequiredView(source, R.id.view_renzhen_progress2, "field 'viewRenzhenProgress2'");
    target.lineRenzhenProgress2Right = Utils.findRequiredView(source, R.id.line_renzhen_progress2_right, "field 'lineRenzhenProgress2Right'");
    target.lineRenzhenProgress2Left = Utils.findRequiredView(source, R.id.line_renzhen_progress2_left, "field 'lineRenzhenProgress2Left'");
    target.tvRenzhenProgress2 = Utils.findRequiredViewAsType(source, R.id.tv_renzhen_progress2, "field 'tvRenzhenProgress2'", TextView.class);
    target.viewRenzhenProgress3 = Utils.findRequiredView(source, R.id.view_renzhen_progress3, "field 'viewRenzhenProgress3'");
    target.lineRenzhenProgress3 = Utils.findRequiredView(source, R.id.line_renzhen_progress3, "field 'lineRenzhenProgress3'");
    target.tvRenzhenProgress3 = Utils.findRequiredViewAsType(source, R.id.tv_renzhen_progress3, "field 'tvRenzhenProgress3'", TextView.class);
    target.tvSingHint = Utils.findRequiredViewAsType(source, R.id.tv_sing_hint, "field 'tvSingHint'", TextView.class);
    target.etEnterpriseName = Utils.findRequiredViewAsType(source, R.id.et_enterprise_name, "field 'etEnterpriseName'", EditText.class);
    target.etBusinessLicenseCode = Utils.findRequiredViewAsType(source, R.id.et_business_license_code, "field 'etBusinessLicenseCode'", EditText.class);
    // Each clickable view is fetched once into view, cast into the activity field, saved for
    // unbind and given a listener; the same four steps repeat for every @OnClick id.
    view = Utils.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onClick'");
    target.ivBusinessLicense = Utils.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
    ivBusinessLicenseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick, which then
    // applies its own isCanClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business_license, "field 'tvBusinessLicense' and method 'onClick'");
    // The cast only checks the view's type; there is no activity field for this view, so it is
    // reachable only through tvBusinessLicenseView.
    Utils.castView(view, R.id.tv_business_license, "field 'tvBusinessLicense'", TextView.class);
    tvBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvContactTelephone = Utils.findRequiredViewAsType(source, R.id.tv_contact_telephone, "field 'tvContactTelephone'", TextView.class);
    target.etContactTelephone = Utils.findRequiredViewAsType(source, R.id.et_contact_telephone, "field 'etContactTelephone'", EditText.class);
    target.tvVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code_send, "field 'tvVerificationCodeSend' and method 'onClick'");
    target.tvVerificationCodeSend = Utils.castView(view, R.id.tv_verification_code_send, "field 'tvVerificationCodeSend'", TextView.class);
    tvVerificationCodeSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    Utils.findRequiredViewAsType(source, R.id.cb_renzhen, "field 'cbRenzhen'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_renzhen, "field 'tvRenzhen' and method 'onClick'");
    target.tvRenzhen = Utils.castView(view, R.id.tv_renzhen, "field 'tvRenzhen'", TextView.class);
    tvRenzhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UserRenzhenActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after unbinding.
    target.viewRenzhenProgress1 = null;
    target.lineRenzhenProgress1 = null;
    target.tvRenzhenProgress1 = null;
    target.viewRenzhenProgress2 = null;
    target.lineRenzhenProgress2Right = null;
    target.lineRenzhenProgress2Left = null;
    target.tvRenzhenProgress2 = null;
    target.viewRenzhenProgress3 = null;
    target.lineRenzhenProgress3 = null;
    target.tvRenzhenProgress3 = null;
    target.tvSingHint = null;
    target.etEnterpriseName = null;
    target.etBusinessLicenseCode = null;
    target.ivBusinessLicense = null;
    target.tvContactTelephone = null;
    target.etContactTelephone = null;
    target.tvVerificationCode = null;
    target.etVerificationCode = null;
    target.tvVerificationCodeSend = null;
    target.tvRenzhen = null;

    // Listeners are removed from the saved views because the forwarding callbacks still hold a
    // reference to the activity.
    ivBusinessLicenseView.setOnClickListener(null);
    ivBusinessLicenseView = null;
    tvBusinessLicenseView.setOnClickListener(null);
    tvBusinessLicenseView = null;
    tvVerificationCodeSendView.setOnClickListener(null);
    tvVerificationCodeSendView = null;
    tvRenzhenView.setOnClickListener(null);
    tvRenzhenView = null;
  }
}
