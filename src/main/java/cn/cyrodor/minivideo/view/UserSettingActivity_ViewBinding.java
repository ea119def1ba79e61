/*
 * Binds the settings screen's views and click handlers to an activity. The constructor looks up
 * each view in the source tree, assigns five of them to the activity's fields, and routes clicks
 * on six of them to the activity's onClick. Each clickable view is also kept in a field so unbind
 * can detach its listener, clear the activity's fields and drop the activity reference. After
 * that, a second unbind throws.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public UserSettingActivity activity;
    /**
     * These fields hold the views that carry a click listener, kept so unbind can remove each
     * listener.
     */
    public View view2131296359;
    public View view2131296769;
    public View view2131296752;
    public View view2131296780;
    public View view2131296761;
    public View view2131296750;

    public UserSettingActivity_ViewBinding(final UserSettingActivity activity, View source) {
        this.activity = activity;

        // Required lookups fail when the id is absent or has the wrong type, and the description
        // string names the field in that error.
        activity.tbMessagePush = Utils.findRequiredViewAsType(source, R.id.cb_user_pushmsg,
                "field 'tbMessagePush'", ToggleButton.class);
        activity.tbAutoPlay = Utils.findRequiredViewAsType(source, R.id.cb_user_mode,
                "field 'tbAutoPlay'", ToggleButton.class);
        activity.tbBanComment = Utils.findRequiredViewAsType(source, R.id.cb_user_comment,
                "field 'tbBanComment'", ToggleButton.class);
        activity.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_user_cache,
                "field 'tvClearCache'", TextView.class);
        // The logout view is both a field and a click target, so it is found once and then cast,
        // and the same view serves both roles.
        View btnLogoutView = Utils.findRequiredView(source, R.id.btn_user_logout,
                "field 'btnLogout' and method 'onClick'");

        activity.btnLogout = Utils.castView(btnLogoutView, R.id.btn_user_logout,
                "field 'btnLogout'", TextView.class);
        view2131296359 = btnLogoutView;

        // Every listener debounces rapid repeated taps and forwards to the single onClick, which
        // branches on the view id.
        btnLogoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        view2131296769 = Utils.findRequiredView(source, R.id.view_user_message,
                "method 'onClick'");

        view2131296769.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        view2131296752 = Utils.findRequiredView(source, R.id.view_user_cache,
                "method 'onClick'");

        view2131296752.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        view2131296780 = Utils.findRequiredView(source, R.id.view_user_password,
                "method 'onClick'");

        view2131296780.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        view2131296761 = Utils.findRequiredView(source, R.id.view_user_mobile,
                "method 'onClick'");

        view2131296761.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });

        view2131296750 = Utils.findRequiredView(source, R.id.view_user_blacklist,
                "method 'onClick'");

        view2131296750.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        UserSettingActivity activity = this.activity;

        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before anything else, so any later unbind call hits the check
        // above.
        this.activity = null;

        activity.tbMessagePush = null;
        activity.tbAutoPlay = null;
        activity.tbBanComment = null;
        activity.tvClearCache = null;
        activity.btnLogout = null;
        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity.
        view2131296359.setOnClickListener(null);

        view2131296359 = null;

        view2131296769.setOnClickListener(null);

        view2131296769 = null;

        view2131296752.setOnClickListener(null);

        view2131296752 = null;

        view2131296780.setOnClickListener(null);

        view2131296780 = null;

        view2131296761.setOnClickListener(null);

        view2131296761 = null;

        view2131296750.setOnClickListener(null);

        view2131296750 = null;
    }
}
