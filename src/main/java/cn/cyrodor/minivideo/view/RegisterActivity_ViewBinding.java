/*
 * Connects the registration screen's layout to the activity. The constructor looks up each
 * required view by id in the given root, stores it on the activity's fields, and gives five views
 * a debounced listener that forwards to the activity's single onClick method. Those five views are
 * also kept here so unbind can detach their listeners. unbind clears the activity's fields and
 * listeners and may run only once: it empties target and throws if called again.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cyrodor.minivideo.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and a null value marks the bindings as
     * cleared.
     */
    public RegisterActivity target;
    /**
     * These five fields hold the views that received a click listener so unbind can remove each
     * listener; the last two, found at the end of the constructor, have no matching activity
     * field.
     */
    public View view2131296776;
    public View view2131296775;
    public View view2131296357;
    public View view2131297086;
    public View view2131297062;

    /**
     * Each lookup searches source for the id and fails with an error quoting the given description
     * if the view is absent or, for typed lookups, not of the expected class, so a layout lacking
     * any of these ids stops the binding partway.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;
        target.tvRegisterPeople = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_register_people, "field 'tvRegisterPeople'", TextView.class);
        target.viewRegisterPeople = Utils.findRequiredView(source, R.id.view_register_people, "field 'viewRegisterPeople'");
        target.tvRegisterEnterprise = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_register_enterprise, "field 'tvRegisterEnterprise'", TextView.class);
        target.viewRegisterEnterprise = Utils.findRequiredView(source, R.id.view_register_enterprise, "field 'viewRegisterEnterprise'");
        target.etUsername = (EditText) Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etEnterpriseName = (EditText) Utils.findRequiredViewAsType(source, R.id.et_enterprise_name, "field 'etEnterpriseName'", EditText.class);
        target.etVerificationCode = (EditText) Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        // Looked up once and then cast, so the same view instance is both the activity field and
        // the holder of the click listener.
        View view3 = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onClick'");
        target.tvVerificationCode = (TextView) Utils.castView(view3, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
        this.view2131297086 = view3;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap does not call onClick twice; every clickable view here
        // reports to the same target.onClick with the tapped view.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPassword = (EditText) Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etEnterpriseCode = (EditText) Utils.findRequiredViewAsType(source, R.id.et_enterprise_code, "field 'etEnterpriseCode'", EditText.class);
        // Looked up but not kept on the activity
        Utils.findRequiredViewAsType(source, R.id.et_invitate_code, "field 'etInvitateCode'", EditText.class);
        View view4 = Utils.findRequiredView(source, R.id.btn_common, "field 'btnCommon' and method 'onClick'");
        target.btnCommon = (TextView) Utils.castView(view4, R.id.btn_common, "field 'btnCommon'", TextView.class);
        this.view2131296357 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSingHint = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_sing_hint, "field 'tvSingHint'", TextView.class);
        target.titlebarBack = (ImageView) Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
        target.titlebarTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        target.contentLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        View view5 = Utils.findRequiredView(source, R.id.tv_user_arge, "field 'tvUserArgeement' and method 'onClick'");
        target.tvUserArgeement = (TextView) Utils.castView(view5, R.id.tv_user_arge, "field 'tvUserArgeement'", TextView.class);
        this.view2131297062 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Click-only view: it gets a listener but no field on the activity.
        View view6 = Utils.findRequiredView(source, R.id.rl_register_people, "method 'onClick'");
        this.view2131296776 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.rl_register_enterprise, "method 'onClick'");
        this.view2131296775 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local so the activity's fields can still be reached after target is cleared
        // below.
        RegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind call hits the check above and throws.
        this.target = null;
        target.tvRegisterPeople = null;
        target.viewRegisterPeople = null;
        target.tvRegisterEnterprise = null;
        target.viewRegisterEnterprise = null;
        target.etUsername = null;
        target.etEnterpriseName = null;
        target.etVerificationCode = null;
        target.tvVerificationCode = null;
        target.etPassword = null;
        target.etEnterpriseCode = null;
        target.btnCommon = null;
        target.tvSingHint = null;
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.contentLayout = null;
        target.tvUserArgeement = null;
        // Removing each listener means the views no longer hold the anonymous listeners, and
        // through them the activity.
        this.view2131297086.setOnClickListener(null);
        this.view2131297086 = null;
        this.view2131296357.setOnClickListener(null);
        this.view2131296357 = null;
        this.view2131297062.setOnClickListener(null);
        this.view2131297062 = null;
        this.view2131296776.setOnClickListener(null);
        this.view2131296776 = null;
        this.view2131296775.setOnClickListener(null);
        this.view2131296775 = null;
    }
}
