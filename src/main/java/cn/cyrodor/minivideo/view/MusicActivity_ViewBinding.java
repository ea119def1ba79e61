/*
 * Connects MusicActivity to its layout and its click handler. The constructor finds each required
 * view by id and checks its type, assigns it to the activity's field, and routes clicks from four
 * views to onViewClicked through debouncing listeners. unbind reverses this: it clears the
 * activity's fields and detaches those listeners. It may be called only once, after the
 * constructor.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.library.widget.AutoPollRecyclerView;
import org.lorsanex.footstone.R;

import org.lorsanex.footstone.widget.DrawableEditText;

@SuppressWarnings("ALL")
public class MusicActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set to null by unbind, which is how a second unbind is
     * detected.
     */
    public MusicActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners after the activity's
     * fields are gone.
     */
    public View tvMusicSearchView;
    public View llMusicSearchView;
    public View rlMusicCommonView;
    public View rlMusicOnlineView;

    public MusicActivity_ViewBinding(MusicActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change surfaces here and not later as a null field.
        target.rlMusicSearch = Utils.findRequiredViewAsType(source, R.id.rl_music_search, "field 'rlMusicSearch'", RelativeLayout.class);
        target.etMusicSearch = Utils.findRequiredViewAsType(source, R.id.et_music_search, "field 'etMusicSearch'", DrawableEditText.class);
        // The message text names both the field and the handler, and it is used in the error
        // thrown when the view is missing.
        View view = Utils.findRequiredView(source, R.id.tv_music_search, "field 'tvMusicSearch' and method 'onViewClicked'");
        TextView tvMusicSearch = Utils.castView(view, R.id.tv_music_search, "field 'tvMusicSearch'", TextView.class);
        tvMusicSearchView = view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding to onViewClicked,
        // which then runs its own isCanClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The same variable is reused for each clickable view; each one is copied into its own
        // field before it is reassigned.
        view = Utils.findRequiredView(source, R.id.ll_music_search, "field 'llMusicSearch' and method 'onViewClicked'");
        target.llMusicSearch = Utils.castView(view, R.id.ll_music_search, "field 'llMusicSearch'", LinearLayout.class);
        llMusicSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_music_common, "field 'rlMusicCommon' and method 'onViewClicked'");
        RelativeLayout rlMusicCommon = Utils.castView(view, R.id.rl_music_common, "field 'rlMusicCommon'", RelativeLayout.class);
        rlMusicCommonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvMusicCommon = Utils.findRequiredViewAsType(source, R.id.tv_music_common, "field 'tvMusicCommon'", TextView.class);
        target.ivMusicCommon = Utils.findRequiredViewAsType(source, R.id.iv_music_common, "field 'ivMusicCommon'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.rl_music_online, "field 'rlMusicOnline' and method 'onViewClicked'");
        RelativeLayout rlMusicOnline = Utils.castView(view, R.id.rl_music_online, "field 'rlMusicOnline'", RelativeLayout.class);
        rlMusicOnlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvMusicOnline = Utils.findRequiredViewAsType(source, R.id.tv_music_online, "field 'tvMusicOnline'", TextView.class);
        target.ivMusicOnline = Utils.findRequiredViewAsType(source, R.id.iv_music_online, "field 'ivMusicOnline'", ImageView.class);

        // Looked up as a plain View because the activity field is declared as View.
        target.viewMusicLine = Utils.findRequiredView(source, R.id.view_music_line, "field 'viewMusicLine'");

        target.llMusicTab = Utils.findRequiredViewAsType(source, R.id.ll_music_tab, "field 'llMusicTab'", LinearLayout.class);
        target.rlMusicLayout = Utils.findRequiredViewAsType(source, R.id.rl_music_layout, "field 'rlMusicLayout'", RelativeLayout.class);
        target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
        target.rvAutopollLayout = Utils.findRequiredViewAsType(source, R.id.rv_autopoll_layout, "field 'rvAutopollLayout'", AutoPollRecyclerView.class);

        target.tvMusicStart = Utils.findRequiredViewAsType(source, R.id.tv_music_start, "field 'tvMusicStart'", TextView.class);
        target.tvMusicEnd = Utils.findRequiredViewAsType(source, R.id.tv_music_end, "field 'tvMusicEnd'", TextView.class);
        target.ivMusicDel = Utils.findRequiredViewAsType(source, R.id.iv_music_del, "field 'ivMusicDel'", ImageView.class);
    }

    @Override
    public void unbind() {
        MusicActivity target = this.target;
        // A second unbind fails here rather than acting on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the fields, so this binding no longer holds the activity.
        this.target = null;
        target.etMusicSearch  = null;
        target.llMusicSearch  = null;
        target.tvMusicCommon  = null;
        target.ivMusicCommon  = null;
        target.tvMusicOnline  = null;
        target.ivMusicOnline  = null;
        target.viewMusicLine  = null;
        target.llMusicTab     = null;
        target.rlMusicLayout  = null;
        target.tvMusicName    = null;
        target.rvAutopollLayout  = null;
        target.tvMusicStart   = null;
        target.tvMusicEnd     = null;
        target.ivMusicDel     = null;

        // Detaching each listener drops its reference to the target, so the views no longer keep
        // the activity reachable.
        tvMusicSearchView.setOnClickListener(null);
        tvMusicSearchView = null;
        llMusicSearchView.setOnClickListener(null);
        llMusicSearchView = null;
        rlMusicCommonView.setOnClickListener(null);
        rlMusicCommonView = null;
        rlMusicOnlineView.setOnClickListener(null);
        rlMusicOnlineView = null;
    }
}
