package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity target;
    public View view2131296776;
    public View view2131296775;
    public View view2131296357;
    public View view2131297086;
    public View view2131297062;

    /**
     * Every lookup is required, so a layout missing any of these ids fails here rather than
     * leaving a null field on the activity.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;
        target.tvRegisterPeople = (TextView) Utils.findRequiredViewAsType(source, 2131297023, "field 'tvRegisterPeople'", TextView.class);
        target.viewRegisterPeople = Utils.findRequiredView(source, 2131297126, "field 'viewRegisterPeople'");
        target.tvRegisterEnterprise = (TextView) Utils.findRequiredViewAsType(source, 2131297022, "field 'tvRegisterEnterprise'", TextView.class);
        target.viewRegisterEnterprise = Utils.findRequiredView(source, 2131297125, "field 'viewRegisterEnterprise'");
        target.etUsername = (EditText) Utils.findRequiredViewAsType(source, 2131296453, "field 'etUsername'", EditText.class);
        target.etEnterpriseName = (EditText) Utils.findRequiredViewAsType(source, 2131296446, "field 'etEnterpriseName'", EditText.class);
        target.etVerificationCode = (EditText) Utils.findRequiredViewAsType(source, 2131296454, "field 'etVerificationCode'", EditText.class);
        // The clickable views are kept in fields only so unbind() can detach their listeners
        // later.
        View view3 = Utils.findRequiredView(source, 2131297086, "field 'tvVerificationCode' and method 'onClick'");
        target.tvVerificationCode = (TextView) Utils.castView(view3, 2131297086, "field 'tvVerificationCode'", TextView.class);
        this.view2131297086 = view3;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap calls onClick once.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPassword = (EditText) Utils.findRequiredViewAsType(source, 2131296451, "field 'etPassword'", EditText.class);
        target.etEnterpriseCode = (EditText) Utils.findRequiredViewAsType(source, 2131296445, "field 'etEnterpriseCode'", EditText.class);
        // Looked up but not kept on the activity
        Utils.findRequiredViewAsType(source, 2131296448, "field 'etInvitateCode'", EditText.class);
        View view4 = Utils.findRequiredView(source, 2131296357, "field 'btnCommon' and method 'onClick'");
        target.btnCommon = (TextView) Utils.castView(view4, 2131296357, "field 'btnCommon'", TextView.class);
        this.view2131296357 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSingHint = (TextView) Utils.findRequiredViewAsType(source, 2131297044, "field 'tvSingHint'", TextView.class);
        target.titlebarBack = (ImageView) Utils.findRequiredViewAsType(source, 2131296914, "field 'titlebarBack'", ImageView.class);
        target.titlebarTitle = (TextView) Utils.findRequiredViewAsType(source, 2131296916, "field 'titlebarTitle'", TextView.class);
        target.contentLayout = (LinearLayout) Utils.findRequiredViewAsType(source, 2131296400, "field 'contentLayout'", LinearLayout.class);
        View view5 = Utils.findRequiredView(source, 2131297062, "field 'tvUserArgeement' and method 'onClick'");
        target.tvUserArgeement = (TextView) Utils.castView(view5, 2131297062, "field 'tvUserArgeement'", TextView.class);
        this.view2131297062 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two views are bound only for clicks and get no field on the activity. All five
        // click handlers go to the same target.onClick, which must tell them apart by view id.
        View view6 = Utils.findRequiredView(source, 2131296776, "method 'onClick'");
        this.view2131296776 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, 2131296775, "method 'onClick'");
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
        // Calling unbind() a second time throws instead of silently doing nothing. The target is
        // nulled first so any later call fails.
        RegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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
        // Detaching each listener drops the anonymous callbacks that capture the activity. This
        // lets the activity be collected even if the views outlive it.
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
