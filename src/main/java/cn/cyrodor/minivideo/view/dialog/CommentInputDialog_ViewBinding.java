/*
 * Binds CommentInputDialog's three views by ID into its public fields and sends clicks on each of
 * them to the dialog's single onClick, which switches on the view ID. Each view is also kept in a
 * field here, so unbind can detach its listener later. findRequiredView and castView fail with the
 * given description when a view is missing or has the wrong type. unbind may be called once: it
 * clears the dialog's view fields and the listeners, and a second call throws.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

public class CommentInputDialog_ViewBinding implements Unbinder {
    public CommentInputDialog target;

    public View view2131296619;
    public View view2131296534;
    public View view2131296442;

    @UiThread
    public CommentInputDialog_ViewBinding(final CommentInputDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_comment_input, "field 'llCommentInput' and method 'onClick'");
        target.llCommentInput = Utils.castView(view, R.id.ll_comment_input, "field 'llCommentInput'", RelativeLayout.class);
        view2131296619 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick; this
        // comes on top of the dialog's own time check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment_send, "field 'ivCommentSend' and method 'onClick'");
        target.ivCommentSend = Utils.castView(view, R.id.iv_comment_send, "field 'ivCommentSend'", ImageView.class);
        view2131296534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onClick'");
        target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
        view2131296442 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CommentInputDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeated call hits the IllegalStateException above.
        this.target = null;

        target.llCommentInput = null;
        target.ivCommentSend = null;
        target.etContent = null;

        // Removing the listeners stops the views from holding a reference back to the dialog.
        view2131296619.setOnClickListener(null);
        view2131296619 = null;
        view2131296534.setOnClickListener(null);
        view2131296534 = null;
        view2131296442.setOnClickListener(null);
        view2131296442 = null;
    }
}
