/*
 * Connects a HasBindMobileDialog to its inflated view. The constructor stores the account-name
 * TextView on the dialog and sends clicks on three required views to the dialog's onClick. unbind
 * undoes both steps and can succeed only once for each binding.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

public class HasBindMobileDialog_ViewBinding implements Unbinder {
  public HasBindMobileDialog target;

  public View dialogBtnCancelView;

  public View btnQuxiaoView;

  public View btnChongxbdView;

  public HasBindMobileDialog_ViewBinding(final HasBindMobileDialog target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing or the view is not a TextView. The quoted text names the
    // field in that error.
    target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_account_name, "field 'accountNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_btn_cancel, "method 'onClick'");
    dialogBtnCancelView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick. The
    // three views share one onClick, so the dialog must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quxiao, "method 'onClick'");
    btnQuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chongxbd, "method 'onClick'");
    btnChongxbdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HasBindMobileDialog target = this.target;
    // The first call nulls target, so a second unbind throws here instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameTv = null;

    // Clearing the listeners releases the anonymous listeners, which hold the dialog.
    dialogBtnCancelView.setOnClickListener(null);
    dialogBtnCancelView = null;
    btnQuxiaoView.setOnClickListener(null);
    btnQuxiaoView = null;
    btnChongxbdView.setOnClickListener(null);
    btnChongxbdView = null;
  }
}
