/*
 * Connects ShareDownloadDialog to its inflated layout. The constructor looks up four required
 * views in source and stores them in the dialog's fields. Clicks on the close icon and the button
 * row go to the dialog's onClick. unbind can run once; it clears those fields and detaches both
 * listeners.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

public class ShareDownloadDialog_ViewBinding implements Unbinder {
    public ShareDownloadDialog target;

    public View ivDialogCloseView;
    public View llDialogButtonView;

    /**
     * findRequiredView throws when an id is missing from source, so a layout lacking any of the
     * four ids fails at bind time. The two clickable views are also kept here so unbind can detach
     * them.
     */
    public ShareDownloadDialog_ViewBinding(final ShareDownloadDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'ivDialogClose' and method 'onClick'");
        target.ivDialogClose = Utils.castView(view, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
        ivDialogCloseView = view;
        // DebouncingOnClickListener ignores further clicks until the main loop re-enables it, so a
        // fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }});
        target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
        target.tvDialogButton = Utils.findRequiredViewAsType(source, R.id.tv_dialog_button, "field 'tvDialogButton'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_dialog_button, "field 'llDialogButton' and method 'onClick'");
        target.llDialogButton = Utils.castView(view, R.id.ll_dialog_button, "field 'llDialogButton'", LinearLayout.class);
        llDialogButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }});
    }

    @Override public void unbind() {
        ShareDownloadDialog target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDialogClose = null;
        target.tvDialogContent = null;
        target.tvDialogButton = null;
        target.llDialogButton = null;

        // Removing the listeners drops the views' references to the dialog.
        ivDialogCloseView.setOnClickListener(null);
        ivDialogCloseView = null;
        llDialogButtonView.setOnClickListener(null);
        llDialogButtonView = null;
    }
}
