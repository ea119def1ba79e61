/*
 * Binds MediaActivity's view fields and routes clicks on the back button, the folder title area
 * and the next-step button to the activity's onClick. Those three clickable views are also kept
 * here so unbind can detach their listeners. Some other ids are looked up without being stored, so
 * the layout must still contain them with the right types. Binding happens once in the
 * constructor, and unbind may run once afterwards.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

public class MediaActivity_ViewBinding implements Unbinder {
  public MediaActivity target;

  /**
   * Kept as a plain View only so unbind can remove its click listener.
   */
  public View galleryBackView;

  public View galleryLayoutView;

  public View btnNextStepView;

  public MediaActivity_ViewBinding(final MediaActivity target, View source) {
    this.target = target;

    View view;
    // The view is found first and cast separately, because the untyped reference is needed for the
    // listener and the typed one for the field.
    view = Utils.findRequiredView(source, R.id.gallery_back, "field 'galleryBack' and method 'onClick'");
    target.galleryBack = Utils.castView(view, R.id.gallery_back, "field 'galleryBack'", ImageView.class);
    galleryBackView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread runs again, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.galleryTitle = Utils.findRequiredViewAsType(source, R.id.gallery_title, "field 'galleryTitle'", TextView.class);
    // The found view is not stored; the call still requires gallery_drawer to exist as an
    // ImageView.
    Utils.findRequiredViewAsType(source, R.id.gallery_drawer, "field 'galleryDrawer'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gallery_layout, "field 'galleryLayout' and method 'onClick'");
    target.galleryLayout = Utils.castView(view, R.id.gallery_layout, "field 'galleryLayout'", LinearLayout.class);
    galleryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.actionbar_bottom_line, "field 'actionbarBottomLine'");
    target.commonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'commonRecycler'", RecyclerView.class);
    target.commonNodataSubtitle = Utils.findRequiredViewAsType(source, R.id.common_nodata_subtitle, "field 'commonNodataSubtitle'", TextView.class);
    target.commonNodataContent = Utils.findRequiredViewAsType(source, R.id.common_nodata_content, "field 'commonNodataContent'", TextView.class);
    target.commonNodataIcon = Utils.findRequiredViewAsType(source, R.id.common_nodata_icon, "field 'commonNodataIcon'", ImageView.class);
    target.commonNodataButton = Utils.findRequiredViewAsType(source, R.id.common_nodata_button, "field 'commonNodataButton'", TextView.class);
    target.commonNodata = Utils.findRequiredViewAsType(source, R.id.common_nodata, "field 'commonNodata'", RelativeLayout.class);
    Utils.findRequiredViewAsType(source, R.id.common_top, "field 'commonTop'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.common_recycler_layout, "field 'commonRecyclerLayout'", RelativeLayout.class);
    Utils.findRequiredViewAsType(source, R.id.tv_duration_title, "field 'tvDurationTitle'", TextView.class);
    target.tvDurationValue = Utils.findRequiredViewAsType(source, R.id.tv_duration_value, "field 'tvDurationValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    // The cast result is not kept on the activity; it only checks that btn_next_step is a
    // TextView.
    Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", TextView.class);
    btnNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvSelectedVideo = Utils.findRequiredViewAsType(source, R.id.rv_selected_video, "field 'rvSelectedVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MediaActivity target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryBack = null;
    target.galleryTitle = null;
    target.galleryLayout = null;
    target.commonRecycler = null;
    target.commonNodataSubtitle = null;
    target.commonNodataContent = null;
    target.commonNodataIcon = null;
    target.commonNodataButton = null;
    target.commonNodata = null;
    target.tvDurationValue = null;
    target.rvSelectedVideo = null;

    // Listeners are removed so the views cannot call onClick on an activity whose fields are
    // already null.
    galleryBackView.setOnClickListener(null);
    galleryBackView = null;
    galleryLayoutView.setOnClickListener(null);
    galleryLayoutView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
  }
}
