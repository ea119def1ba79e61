/*
 * Binds UserAuthenActivity's explain row and state label, and routes taps on the explain row
 * through a debouncing listener to the activity's onClick. The row is looked up once and serves
 * both as the field and as the click source. Unbind clears the fields and detaches that listener.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

public class UserAuthenActivity_ViewBinding implements Unbinder {
  public UserAuthenActivity target;

  public View explainView;

  public UserAuthenActivity_ViewBinding(final UserAuthenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_authen_explain, "field 'llAuthenExplain' and method 'onClick'");
    // castView checks the view already found against LinearLayout and throws, naming the field, if
    // it is another type.
    target.llAuthenExplain = Utils.castView(view, R.id.ll_authen_explain, "field 'llAuthenExplain'", LinearLayout.class);
    explainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAuthenState = Utils.findRequiredViewAsType(source, R.id.iv_authen_state, "field 'ivAuthenState'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAuthenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAuthenExplain = null;
    target.ivAuthenState = null;

    // The listener is removed before the reference is dropped, so a late tap cannot reach the
    // cleared activity.
    explainView.setOnClickListener(null);
    explainView = null;
  }
}
