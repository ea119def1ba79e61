/*
 * Routes taps on the prompt's two buttons to BindMobiletDialog.onClick through debouncing
 * listeners, binding no fields. unbind detaches those listeners.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cyrodor.minivideo.R;

/** View bindings for {@link BindMobiletDialog}. */
public class BindMobiletDialog_ViewBinding implements Unbinder {
  public BindMobiletDialog target;
  public View leftButtonView;
  public View rightButtonView;

  public BindMobiletDialog_ViewBinding(final BindMobiletDialog target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so the layout must have both ids even though no dialog field
    // holds the views.
    view = Utils.findRequiredView(source, R.id.dialog_button_left, "method 'onClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_button_right, "method 'onClick'");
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
    // A second unbind finds target null and throws. The listeners below are cleared only on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
