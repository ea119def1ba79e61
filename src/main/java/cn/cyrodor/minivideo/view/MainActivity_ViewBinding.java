/*
 * Binds MainActivity's view fields to views found by id under a source view, and clears them again
 * on unbind. The constructor looks up every required id and casts it to the expected widget type.
 * Some ids are looked up without being stored, so a missing or mistyped view still fails binding.
 * Binding happens once in the constructor, and unbind may run only once afterwards.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

import org.lorsanex.footstone.widget.NoScrollViewPager;

/**
 * Used through the Unbinder interface, so a caller can drop all view references on the activity
 * with one unbind call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its guard against a second call.
   */
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source tree or has another type,
    // so a layout change shows up at bind time rather than as a later null.
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", NoScrollViewPager.class);
    target.mainTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", LinearLayout.class);
    target.mainHomeIcon = Utils.findRequiredViewAsType(source, R.id.main_home_icon, "field 'mainHomeIcon'", ImageView.class);
    target.mainHomeText = Utils.findRequiredViewAsType(source, R.id.main_home_text, "field 'mainHomeText'", TextView.class);
    // The found view is not kept on the target; the call still requires main_home to exist as a
    // RelativeLayout.
    Utils.findRequiredViewAsType(source, R.id.main_home, "field 'mainHome'", RelativeLayout.class);
    target.mainNewIcon = Utils.findRequiredViewAsType(source, R.id.main_new_icon, "field 'mainNewIcon'", ImageView.class);
    target.mainNewText = Utils.findRequiredViewAsType(source, R.id.main_new_text, "field 'mainNewText'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.main_new, "field 'mainNew'", RelativeLayout.class);
    Utils.findRequiredViewAsType(source, R.id.main_find_icon, "field 'mainFindIcon'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.main_find_text, "field 'mainFindText'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.main_find, "field 'mainFind'", RelativeLayout.class);
    target.mainTrainIcon = Utils.findRequiredViewAsType(source, R.id.main_train_icon, "field 'mainTrainIcon'", ImageView.class);
    target.mainTrainText = Utils.findRequiredViewAsType(source, R.id.main_train_text, "field 'mainTrainText'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.main_train, "field 'mainTrain'", RelativeLayout.class);
    target.mainUserIcon = Utils.findRequiredViewAsType(source, R.id.main_user_icon, "field 'mainUserIcon'", ImageView.class);
    target.mainUserUnread = Utils.findRequiredViewAsType(source, R.id.main_user_unread, "field 'mainUserUnread'", ImageView.class);
    target.mainUserText = Utils.findRequiredViewAsType(source, R.id.main_user_text, "field 'mainUserText'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.main_user, "field 'mainUser'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails loudly instead of quietly nulling fields on an activity that may
    // already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call hits the guard above.
    this.target = null;

    // Only fields assigned in the constructor are nulled; the lookups that were not stored need no
    // clearing.
    target.mainContent = null;
    target.mainTab = null;
    target.mainHomeIcon = null;
    target.mainHomeText = null;
    target.mainNewIcon = null;
    target.mainNewText = null;
    target.mainTrainIcon = null;
    target.mainTrainText = null;
    target.mainUserIcon = null;
    target.mainUserUnread = null;
    target.mainUserText = null;
  }
}
