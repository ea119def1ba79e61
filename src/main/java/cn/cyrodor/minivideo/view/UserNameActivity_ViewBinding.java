/*
 * Binds the name-entry field and the rule text of a UserNameActivity layout to the activity's
 * fields, and clears them again on unbind.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

import org.lorsanex.footstone.widget.DrawableEditText;

public class UserNameActivity_ViewBinding implements Unbinder {
    public UserNameActivity target;

    public UserNameActivity_ViewBinding(UserNameActivity target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing from source or the view is not of the requested
        // type.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", DrawableEditText.class);
        target.tvRegex = Utils.findRequiredViewAsType(source, R.id.tv_regex, "field 'tvRegex'", TextView.class);
    }

    @Override
    public void unbind() {
        UserNameActivity target = this.target;
        // Guards against a second unbind, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.tvRegex = null;
    }
}
