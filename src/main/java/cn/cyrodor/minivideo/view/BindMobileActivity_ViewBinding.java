/*
 * Connects BindMobileActivity's fields to views in the inflated layout, using ButterKnife's
 * required lookups, which fail if an id is missing. Clicks on the get-code and submit views are
 * forwarded to target.onClick through debouncing listeners. The bound views are kept in fields so
 * unbind can detach those listeners. unbind may run only once; a second call throws because target
 * is already null.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  public BindMobileActivity target;

  public View tvVerificationCodeView;

  public View btnCommonView;

  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.etVerificationCode, "field 'etVerificationCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvVerificationCode, "field 'tvVerificationCode' and method 'onClick'");
    target.tvVerificationCode = Utils.castView(view, R.id.tvVerificationCode, "field 'tvVerificationCode'", TextView.class);
    // Kept separately from the target field so the listener can still be removed after the target
    // fields are nulled.
    tvVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCommon, "field 'btnCommon' and method 'onClick'");
    target.btnCommon = Utils.castView(view, R.id.btnCommon, "field 'btnCommon'", TextView.class);
    btnCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSingHint = Utils.findRequiredViewAsType(source, R.id.tvSingHint, "field 'tvSingHint'", TextView.class);
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // Reading and nulling target first turns a second unbind into an immediate error instead of a
    // partial clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etVerificationCode = null;
    target.tvVerificationCode = null;
    target.btnCommon = null;
    target.tvSingHint = null;

    // Removing the listeners drops their reference to the activity held by the anonymous classes.
    tvVerificationCodeView.setOnClickListener(null);
    tvVerificationCodeView = null;
    btnCommonView.setOnClickListener(null);
    btnCommonView = null;
  }
}
