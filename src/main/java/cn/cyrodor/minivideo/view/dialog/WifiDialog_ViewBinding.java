/*
 * Binds a WifiDialog's message text and checkbox from an inflated view, and sends clicks on its
 * left and right buttons to the dialog's onClick; unbind undoes this. The constructor writes into
 * the dialog's fields and keeps the two button views here so their listeners can be detached
 * later. unbind works once per binding, since a second call finds target null and throws.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

public class WifiDialog_ViewBinding implements Unbinder {
  public WifiDialog target;

  public View buttonLeftView;

  public View buttonRightView;

  /**
   * Each findRequired call fails when the id is absent from source; the string argument only names
   * the member in that failure message.
   */
  public WifiDialog_ViewBinding(WifiDialog target, View source) {
    this.target = target;

    target.dialogMessageText = Utils.findRequiredViewAsType(source, R.id.dialog_message_text, "field 'dialogMessageText'", TextView.class);
    target.dialogCheckbox = Utils.findRequiredViewAsType(source, R.id.dialog_checkbox, "field 'dialogCheckbox'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_button_left, "field 'dialogButtonLeft' and method 'onClick'");
    Utils.castView(view, R.id.dialog_button_left, "field 'dialogButtonLeft'", TextView.class);
    buttonLeftView = view;
    // The debouncing listener drops a second click that arrives right after an accepted one, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only checks that the divider view exists; no reference to it is kept.
    Utils.findRequiredView(source, R.id.dialog_button_line, "field 'dialogButtonLine'");
    view = Utils.findRequiredView(source, R.id.dialog_button_right, "field 'dialogButtonRight' and method 'onClick'");
    Utils.castView(view, R.id.dialog_button_right, "field 'dialogButtonRight'", TextView.class);
    buttonRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WifiDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind throw instead of touching
    // released views.
    this.target = null;

    target.dialogMessageText = null;
    target.dialogCheckbox = null;

    // Removing the listeners drops their hold on the dialog through target.
    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;

    buttonRightView.setOnClickListener(null);
    buttonRightView = null;
  }
}
