/*
 * Binds CommentDialog's views. The constructor assigns five views to the dialog's fields and sends
 * taps on the back icon and the comment entry to CommentDialog.onClick through debouncing
 * listeners. It keeps those two views so unbind can detach them.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cyrodor.minivideo.R;

/** View bindings for {@link CommentDialog}. */
public class CommentDialog_ViewBinding implements Unbinder {
  public CommentDialog target;
  public View backView;
  public View contentView;

  public CommentDialog_ViewBinding(final CommentDialog target, View source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.commonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'commonRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onClick'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", TextView.class);
    contentView = view;
    // Taps on the comment entry pass this debounce first and then onClick's own interval check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProhibitComment = Utils.findRequiredViewAsType(source, R.id.tv_prohibit_comment, "field 'tvProhibitComment'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentDialog target = this.target;
    // The local copy lets the fields be cleared after this.target is nulled. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.commonRecycler = null;
    target.etContent = null;
    target.tvProhibitComment = null;

    backView.setOnClickListener(null);
    backView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
