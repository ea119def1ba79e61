/*
 * Binds AppUpgradeDialog's views. The constructor looks up each view by id, stores six of them in
 * the dialog's fields, and routes taps on the two buttons to AppUpgradeDialog.onClick through
 * debouncing listeners. It keeps the button views so unbind can detach those listeners; unbind
 * also nulls the dialog's fields and throws if run twice.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cyrodor.minivideo.R;

/** View bindings for {@link AppUpgradeDialog}. */
public class AppUpgradeDialog_ViewBinding implements Unbinder {
  public AppUpgradeDialog target;
  public View leftButtonView;
  public View rightButtonView;

  public AppUpgradeDialog_ViewBinding(final AppUpgradeDialog target, View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    // These lookups keep their results only in locals, but each still throws if its id is missing.
    // The layout must therefore also contain the title layout, content image, tips, content text
    // layout and content frame.
    LinearLayout titleLayout;
    titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    ImageView dialogContentImage;
    dialogContentImage = Utils.findRequiredViewAsType(source, R.id.dialog_content_image, "field 'dialogContentImage'", ImageView.class);
    target.dialogContentText = Utils.findRequiredViewAsType(source, R.id.dialog_content_text, "field 'dialogContentText'", TextView.class);
    TextView dialogContentTips;
    dialogContentTips = Utils.findRequiredViewAsType(source, R.id.dialog_content_tips, "field 'dialogContentTips'", TextView.class);
    LinearLayout dialogContentLayout;
    dialogContentLayout = Utils.findRequiredViewAsType(source, R.id.dialog_content_text_layout, "field 'dialogContentTextLayout'", LinearLayout.class);
    FrameLayout dialogContentView;
    dialogContentView = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", FrameLayout.class);
    // The same view object serves as the field and as the click target, and leftButtonView keeps
    // it for unbind.
    view = Utils.findRequiredView(source, R.id.dialog_button_left, "field 'dialogButtonLeft' and method 'onClick'");
    target.dialogButtonLeft = Utils.castView(view, R.id.dialog_button_left, "field 'dialogButtonLeft'", TextView.class);
    leftButtonView = view;
    // The tap is forwarded with the view itself, and onClick switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_button_right, "field 'dialogButtonRight' and method 'onClick'");
    target.dialogButtonRight = Utils.castView(view, R.id.dialog_button_right, "field 'dialogButtonRight'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // onClick hides this layout and shows the hint below when the right button is pressed, so both
    // must be bound.
    target.dialogButtonLayout = Utils.findRequiredViewAsType(source, R.id.dialog_button_layout, "field 'dialogButtonLayout'", LinearLayout.class);
    target.dialogUpgradeHint = Utils.findRequiredViewAsType(source, R.id.dialog_upgrade_hint, "field 'dialogUpgradeHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before nulling, so the dialog's fields can still be cleared.
    // A second call finds null and throws.
    AppUpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.dialogContentText = null;
    target.dialogButtonLeft = null;
    target.dialogButtonRight = null;
    target.dialogButtonLayout = null;
    target.dialogUpgradeHint = null;

    // Only the two buttons were given listeners, so only they are detached here.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
