/*
 * Connects VideoActivity's fields to views found in the inflated layout, and routes clicks on the
 * back button, the title action and the comment entry to its shared onClick. Each lookup requires
 * the view to exist with the expected type. Each click listener filters quick repeat clicks before
 * forwarding. unbind reverses the work: it nulls every bound field, detaches the three listeners
 * and marks itself cleared, so a second call throws.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.library.widget.LoadingView;
import org.lorsanex.footstone.R;

public class VideoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, and null marks the bindings as already cleared.
     */
    public VideoActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    public View viewTitleBack;
    public View viewTitleAction;
    public View viewTvComment;

    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        View view;
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        // findRequiredView throws an exception naming the field and method when the id is missing
        // from source.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        ImageView titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        viewTitleBack = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable, posted to the
        // main thread, has run. It then forwards to the activity's single onClick, which tells the
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_action, "field 'titleAction' and method 'onClick'");
        target.titleAction = Utils.castView(view, R.id.title_action, "field 'titleAction'", TextView.class);
        viewTitleAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvMainType = Utils.findRequiredViewAsType(source, R.id.rv_type_video, "field 'rvMainType'", RecyclerView.class);
        target.rvVideoSet = Utils.findRequiredViewAsType(source, R.id.rv_video_set, "field 'rvVideoSet'", RecyclerView.class);
        RelativeLayout llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvProhibitComment = Utils.findRequiredViewAsType(source, R.id.tv_prohibit_comment, "field 'tvProhibitComment'", TextView.class);
        target.flComtent = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComtent'", FrameLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first means any later call finds null and throws.
        VideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleLayout = null;
        target.titleName = null;
        target.titleAction = null;
        target.rvMainType = null;
        target.rvVideoSet = null;
        target.tvComment = null;
        target.tvProhibitComment = null;
        target.flComtent = null;
        target.loadingView = null;

        // Removing the listeners drops the views' references to the activity captured by the
        // anonymous listeners.
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewTitleAction.setOnClickListener(null);
        viewTitleAction = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
    }
}
