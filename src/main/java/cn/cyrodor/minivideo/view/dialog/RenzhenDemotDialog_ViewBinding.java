/*
 * Connects a RenzhenDemotDialog to its confirm view. It sends debounced clicks to the dialog's
 * onClick, and unbind later removes that listener.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

public class RenzhenDemotDialog_ViewBinding implements Unbinder {
    public RenzhenDemotDialog target;

    public View butConfirmView;

    public RenzhenDemotDialog_ViewBinding(final RenzhenDemotDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.but_confirm, "method 'onClick'");
        butConfirmView = view;
        // The dialog's onClick checks for but_confirm before calling exit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RenzhenDemotDialog target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        butConfirmView.setOnClickListener(null);
        butConfirmView = null;
    }
}
