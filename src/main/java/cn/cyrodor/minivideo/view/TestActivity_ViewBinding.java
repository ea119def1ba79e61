/*
 * Binds TestActivity's log text view and two buttons, and routes both button clicks through
 * debouncing listeners into the activity's single onClick. The constructor keeps the clickable
 * views so that unbind() can detach their listeners after clearing the activity's fields.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

public class TestActivity_ViewBinding implements Unbinder {
  public TestActivity target;

  public View view2131296376;

  public View view2131296301;

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clear_log, "field 'clearLog' and method 'onClick'");
    target.clearLog = Utils.castView(view, R.id.clear_log, "field 'clearLog'", Button.class);
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_log, "field 'addLog' and method 'onClick'");
    // the add button is only required to be a Button, it is not kept
    Utils.castView(view, R.id.add_log, "field 'addLog'", Button.class);
    view2131296301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind() throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.clearLog = null;

    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    // With the listeners removed, the views no longer hold the activity through the anonymous
    // classes.
    view2131296301.setOnClickListener(null);
    view2131296301 = null;
  }
}
