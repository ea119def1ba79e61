/*
 * Binds the record-edit screen's views to a RecordEditActivity and later releases them,
 * implementing the Butterknife Unbinder contract. The constructor looks up every required view
 * under the given root, fills the activity's view fields, and attaches a debouncing click listener
 * to six views. Each of those listeners forwards the tapped view to the activity's single
 * onViewClicked. unbind must run at most once: it clears the activity fields and detaches every
 * listener.
 */
package cn.cyrodor.minivideo.view;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.library.widget.RecordTimelineView;
import org.lorsanex.footstone.R;

public class RecordEditActivity_ViewBinding implements Unbinder {

  /**
   * Activity whose fields this binding fills. unbind sets it to null, and a null value is how a
   * repeated unbind call is detected.
   */
  public RecordEditActivity target;

  /**
   * The six clickable views are also kept in fields of this binding, so unbind can detach their
   * listeners even where the activity stores no reference to the view.
   */
  public View glsurfaceViewTarget;

  public View aliyunBackView;

  public View alivcMusicView;

  public View tvEditNextView;

  public View alivcVolumeView;

  public View tvVideoVolumeView;

  public RecordEditActivity_ViewBinding(final RecordEditActivity activity, View view) {
    this.target = activity;

    activity.playView = Utils.findRequiredViewAsType(view, R.id.playView, "field 'playView'", SurfaceView.class);
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field and method in that error. castView's result is discarded here, so the call only checks
    // that the view is a FrameLayout.
    View view2 = Utils.findRequiredView(view, R.id.glsurfaceView, "field 'glsurfaceView' and method 'onViewClicked'");
    Utils.castView(view2, R.id.glsurfaceView, "field 'glsurfaceView'", FrameLayout.class);
    this.glsurfaceViewTarget = view2;
    // The anonymous listener captures the activity. DebouncingOnClickListener drops rapid repeat
    // taps and calls doClick for the rest.
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            activity.onViewClicked(v);
        }
    });
    view2 = Utils.findRequiredView(view, R.id.aliyun_back, "field 'aliyunBack' and method 'onViewClicked'");
    Utils.castView(view2, R.id.aliyun_back, "field 'aliyunBack'", ImageView.class);
    this.aliyunBackView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            activity.onViewClicked(v);
        }
    });
    // Looked up only so that binding fails if the title view is missing or not a FrameLayout.
    // Nothing stores the result.
    Utils.findRequiredViewAsType(view, R.id.alivc_record_title_view, "field 'alivcRecordTitleView'", FrameLayout.class);
    view2 = Utils.findRequiredView(view, R.id.alivc_music, "field 'alivcMusic' and method 'onViewClicked'");
    // alivcMusic is both stored on the activity and kept here for listener removal.
    activity.alivcMusic = Utils.castView(view2, R.id.alivc_music, "field 'alivcMusic'", TextView.class);
    this.alivcMusicView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            activity.onViewClicked(v);
        }
    });
    Utils.findRequiredViewAsType(view, R.id.aliyun_record_bg, "field 'aliyunRecordBg'", FrameLayout.class);
    view2 = Utils.findRequiredView(view, R.id.tv_edit_next, "field 'tvEditNext' and method 'onViewClicked'");
    Utils.castView(view2, R.id.tv_edit_next, "field 'tvEditNext'", TextView.class);
    this.tvEditNextView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            activity.onViewClicked(v);
        }
    });
    activity.rtlvRecordTime = Utils.findRequiredViewAsType(view, R.id.rtlv_record_time, "field 'rtlvRecordTime'", RecordTimelineView.class);
    view2 = Utils.findRequiredView(view, R.id.alivc_volume, "field 'alivcVolume' and method 'onViewClicked'");
    Utils.castView(view2, R.id.alivc_volume, "field 'alivcVolume'", TextView.class);
    this.alivcVolumeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            activity.onViewClicked(v);
        }
    });
    // These views get no listener, so unbind only has to null the matching activity fields.
    activity.llVideoSetting = Utils.findRequiredViewAsType(view, R.id.ll_video_setting, "field 'llVideoSetting'", LinearLayout.class);
    activity.llVideoVolume = Utils.findRequiredViewAsType(view, R.id.ll_video_volume, "field 'llVideoVolume'", LinearLayout.class);
    activity.sbVideoOriginalVolume = Utils.findRequiredViewAsType(view, R.id.sb_video_original_volume, "field 'sbVideoOriginalVolume'", SeekBar.class);
    activity.sbVideoMusicVolume = Utils.findRequiredViewAsType(view, R.id.sb_video_music_volume, "field 'sbVideoMusicVolume'", SeekBar.class);
    activity.sbVideoMusicVolumeSub = Utils.findRequiredViewAsType(view, R.id.sb_video_music_volume_sub, "field 'sbVideoMusicVolumeSub'", SeekBar.class);
    view2 = Utils.findRequiredView(view, R.id.tv_video_volume, "field 'tvVideoVolume' and method 'onViewClicked'");
    Utils.castView(view2, R.id.tv_video_volume, "field 'tvVideoVolume'", TextView.class);
    this.tvVideoVolumeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            activity.onViewClicked(v);
        }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before any clearing, so a second unbind call throws instead
    // of touching views again.
    RecordEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playView = null;
    target.alivcMusic = null;
    target.rtlvRecordTime = null;
    target.llVideoSetting = null;
    target.llVideoVolume = null;
    target.sbVideoOriginalVolume = null;
    target.sbVideoMusicVolume = null;
    target.sbVideoMusicVolumeSub = null;

    // Detaching the listeners releases their captured reference to the activity along with the
    // view references.
    this.glsurfaceViewTarget.setOnClickListener(null);
    this.glsurfaceViewTarget = null;
    this.aliyunBackView.setOnClickListener(null);
    this.aliyunBackView = null;
    this.alivcMusicView.setOnClickListener(null);
    this.alivcMusicView = null;
    this.tvEditNextView.setOnClickListener(null);
    this.tvEditNextView = null;
    this.alivcVolumeView.setOnClickListener(null);
    this.alivcVolumeView = null;
    this.tvVideoVolumeView.setOnClickListener(null);
    this.tvVideoVolumeView = null;
  }
}
