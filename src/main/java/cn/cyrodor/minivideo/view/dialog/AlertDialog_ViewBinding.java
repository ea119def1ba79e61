/*
 * Wires AlertDialog's views and button clicks. The constructor looks up each view by id, assigns
 * it to the dialog's public fields, and routes taps on both buttons to AlertDialog.onClick. The
 * button views are kept here so unbind can remove their listeners again.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cyrodor.minivideo.R;

/** View bindings for {@link AlertDialog}. */
public class AlertDialog_ViewBinding implements Unbinder {
  public AlertDialog target;
  public View leftButtonView;
  public View rightButtonView;

  public AlertDialog_ViewBinding(final AlertDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'tvMessage'", TextView.class);
    // findRequiredView throws if the id is absent, so the layout must contain all five views.
    view = Utils.findRequiredView(source, R.id.dialog_button_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.dialog_button_left, "field 'btnLeft'", TextView.class);
    leftButtonView = view;
    // DebouncingOnClickListener drops a tap that follows another too quickly, then forwards the
    // rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnLine = Utils.findRequiredView(source, R.id.dialog_button_line, "field 'btnLine'");
    view = Utils.findRequiredView(source, R.id.dialog_button_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.dialog_button_right, "field 'btnRight'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its fields can still be
    // cleared. A second unbind call finds null and throws instead of clearing again.
    AlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.btnLeft = null;
    target.btnLine = null;
    target.btnRight = null;

    // The anonymous listeners capture the dialog, so detaching them stops the buttons from holding
    // it after unbinding.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
