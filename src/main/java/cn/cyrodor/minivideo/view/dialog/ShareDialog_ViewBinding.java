/*
 * Connects ShareDialog to its layout: it puts the recycler view into the dialog's field and wires
 * the exit button to onClick, while unbind releases both and may run only once.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

public class ShareDialog_ViewBinding implements Unbinder {
    public ShareDialog target;

    public View exitView;

    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
        exitView = view;
        // Clicks that arrive right after an earlier one are dropped, so rapid taps call onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareDialog target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        exitView.setOnClickListener(null);
        exitView = null;
    }
}
