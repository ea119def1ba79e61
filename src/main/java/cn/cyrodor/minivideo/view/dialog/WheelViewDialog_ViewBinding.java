/*
 * Connects WheelViewDialog to its inflated layout. The constructor stores the three required
 * wheels in the dialog's fields. Clicks on the confirm text, the dismiss text and the root layout
 * are sent to the dialog's onClick. The three clickable views are kept so unbind can remove their
 * listeners; unbind works once and then throws.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

import org.lorsanex.footstone.widget.WheelView;

public class WheelViewDialog_ViewBinding implements Unbinder {
    public WheelViewDialog target;

    public View confirmView;
    public View dismissView;
    public View closeView;

    public WheelViewDialog_ViewBinding(final WheelViewDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is absent or the view has another type, so the layout has
        // to contain all three wheels.
        target.mWheelLeft = Utils.findRequiredViewAsType(source, R.id.wheel_left, "field 'mWheelLeft'", WheelView.class);
        target.mWheelCenter = Utils.findRequiredViewAsType(source, R.id.wheel_center, "field 'mWheelCenter'", WheelView.class);
        target.mWheelRight = Utils.findRequiredViewAsType(source, R.id.wheel_right, "field 'mWheelRight'", WheelView.class);
        // These three views are bound for clicks only; the dialog keeps no fields for them.
        view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onClick'");
        confirmView = view;
        // Debounced: a rapid second tap on confirm is ignored until the main loop re-enables the
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }});
        view = Utils.findRequiredView(source, R.id.tv_dialog_dismiss, "method 'onClick'");
        dismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }});
        // A tap on the root layout also reaches onClick, which handles it like dismiss.
        view = Utils.findRequiredView(source, R.id.root_layout, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }});
    }

    @Override public void unbind() {
        WheelViewDialog target = this.target;
        // target is nulled on the first call, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWheelLeft = null;
        target.mWheelCenter = null;
        target.mWheelRight = null;

        // Detaching the listeners drops their references to the dialog.
        confirmView.setOnClickListener(null);
        confirmView = null;
        dismissView.setOnClickListener(null);
        dismissView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
