/*
 * Connects ProcessingActivity to its layout. The constructor finds five required views by id,
 * checks their types and assigns them to the activity's fields. unbind clears those fields and may
 * run only once.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

@SuppressWarnings("ALL")
public class ProcessingActivity_ViewBinding implements Unbinder {
    public ProcessingActivity target;

    public ProcessingActivity_ViewBinding(ProcessingActivity target, View source) {
        this.target = target;

        target.titlebarBack = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
        // The title view is looked up and type-checked like the others, but it is not stored on
        // the activity.
        TextView titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", TextView.class);
        target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", TextView.class);
        target.telenum = Utils.findRequiredViewAsType(source, R.id.telenum, "field 'telenum'", TextView.class);
    }

    @Override
    public void unbind() {
        ProcessingActivity target = this.target;
        // A second unbind fails here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is dropped before its fields are nulled, so this binding no longer refers to
        // the activity.
        this.target = null;
        target.titlebarBack = null;
        target.contentLayout = null;
        target.first = null;
        target.second = null;
        target.telenum = null;
    }
}
