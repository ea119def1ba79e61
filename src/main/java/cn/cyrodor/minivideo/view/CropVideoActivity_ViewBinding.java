/*
 * Wires a CropVideoActivity to its layout: the constructor looks up views in the given source
 * hierarchy, stores them in the activity's fields, and sends clicks on two of them to the
 * activity's onClick. unbind undoes this by clearing those fields and removing the click
 * listeners. The constructor must run before unbind, and unbind may run only once, because a
 * second call throws.
 */
package cn.cyrodor.minivideo.view;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.library.widget.CircleProgressBar;
import cn.cyrodor.library.widget.HorizontalListView;
import cn.cyrodor.library.widget.VideoSliceSeekBar;
import cn.cyrodor.library.widget.VideoTrimFrameLayout;
import cn.cyrodor.minivideo.R;

public class CropVideoActivity_ViewBinding implements Unbinder {
    public CropVideoActivity activity;
    public View clickTargetOne;
    public View clickTargetTwo;

    /**
     * Each lookup finds a view by id and fails with an error that names the quoted field or method
     * if the view is missing or is not of the requested type, so a layout change surfaces here
     * rather than as a later null.
     */
    public CropVideoActivity_ViewBinding(CropVideoActivity activity, View source) {
        this.activity = activity;
        activity.vtflVideoSurfaceLayout = Utils.findRequiredViewAsType(source, R.id.vtfl_video_surface_layout, "field 'vtflVideoSurfaceLayout'", VideoTrimFrameLayout.class);
        activity.tvVideoTextureview = Utils.findRequiredViewAsType(source, R.id.tv_video_textureview, "field 'tvVideoTextureview'", TextureView.class);
        activity.tvDurationTxt = Utils.findRequiredViewAsType(source, R.id.tv_duration_txt, "field 'tvDurationTxt'", TextView.class);
        activity.hlvVideoTailor = Utils.findRequiredViewAsType(source, R.id.hlv_video_tailor, "field 'hlvVideoTailor'", HorizontalListView.class);
        activity.vssbSeekBar = Utils.findRequiredViewAsType(source, R.id.vssb_seek_bar, "field 'vssbSeekBar'", VideoSliceSeekBar.class);
        LinearLayout layout = Utils.findRequiredViewAsType(source, R.id.ll_list_layout, "field 'llListLayout'", LinearLayout.class);
        activity.alivcTittleFlDownloadContent = Utils.findRequiredViewAsType(source, R.id.alivc_tittle_fl_download_content, "field 'alivcTittleFlDownloadContent'", FrameLayout.class);
        LinearLayout alivc_little_ll_download = Utils.findRequiredViewAsType(source, R.id.alivc_little_ll_download, "field 'alivcLittleLlDownload'", LinearLayout.class);
        activity.alivcLittleProgress = Utils.findRequiredViewAsType(source, R.id.alivc_little_progress, "field 'alivcLittleProgress'", CircleProgressBar.class);
        activity.alivcLittleTvProgress = Utils.findRequiredViewAsType(source, R.id.alivc_little_tv_progress, "field 'alivcLittleTvProgress'", TextView.class);
        activity.alivcLittleIvCancelDownload = Utils.findRequiredViewAsType(source, R.id.alivc_little_iv_cancel_download, "field 'alivcLittleIvCancelDownload'", ImageView.class);
        // The back and ok views both call the same activity onClick, which must tell them apart by
        // the view it receives. They are kept in fields so that unbind can detach their listeners.
        clickTargetOne = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        // The debouncing listener ignores a click that arrives before the previous click has been
        // handled, so a quick double tap leads to one onClick call.
        clickTargetOne.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // This refers to the constructor parameter, which shadows the field, so it still
                // points to the activity after unbind nulls the field.
                activity.onClick(view);
            }
        });
        clickTargetTwo = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        clickTargetTwo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied and then cleared, so a null field marks bindings as already released
        // and makes a repeated unbind reach the exception below.
        CropVideoActivity cropVideoActivity = activity;
        if (cropVideoActivity != null) {
            activity = null;
            cropVideoActivity.vtflVideoSurfaceLayout = null;
            cropVideoActivity.tvVideoTextureview = null;
            cropVideoActivity.tvDurationTxt = null;
            cropVideoActivity.hlvVideoTailor = null;
            cropVideoActivity.vssbSeekBar = null;
            cropVideoActivity.alivcTittleFlDownloadContent = null;
            cropVideoActivity.alivcLittleProgress = null;
            cropVideoActivity.alivcLittleTvProgress = null;
            cropVideoActivity.alivcLittleIvCancelDownload = null;
            // Removing the listeners drops the anonymous objects that hold the activity, so the
            // views no longer keep it reachable.
            clickTargetOne.setOnClickListener(null);
            clickTargetOne = null;
            clickTargetTwo.setOnClickListener(null);
            clickTargetTwo = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
