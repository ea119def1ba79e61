/*
 * Attaches UserEditActivity's etInput and tvInputNum fields to views found under the given root.
 * Butter Knife's Utils fails if either id is absent or has the wrong type. unbind nulls both
 * fields and the target so the views are not held after teardown.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

import org.lorsanex.footstone.widget.DrawableEditText;

public class UserEditActivity_ViewBinding implements Unbinder {
  public UserEditActivity target;

  public UserEditActivity_ViewBinding(UserEditActivity target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", DrawableEditText.class);
    target.tvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'tvInputNum'", TextView.class);
  }

  @Override
  public void unbind() {
    UserEditActivity target = this.target;
    // A second unbind call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvInputNum = null;
  }
}
