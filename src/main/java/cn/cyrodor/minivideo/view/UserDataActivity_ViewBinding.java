/*
 * Binds UserDataActivity to its layout: the constructor finds each required view in source, stores
 * ten of them in the activity's fields, and gives seven rows click listeners that forward to the
 * activity's onClick. unbind undoes this exactly once, clearing those fields and detaching the
 * listeners. The two radio buttons and the sex divider are only looked up, so a layout that lacks
 * any of them fails when binding.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.lorsanex.footstone.R;

public class UserDataActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    public UserDataActivity target;

    /**
     * Each of these seven fields keeps one clickable row so unbind can remove its listener,
     * including rows such as avatar and sex whose views are not stored on the activity.
     */
    public View view2131296749;
    public View view2131296768;
    public View view2131296771;
    public View view2131296748;
    public View view2131296778;
    public View view2131296777;
    public View view2131296753;

    public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
        this.target = target;

        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // findRequiredView throws instead of returning null when the view is absent, and the
        // description string goes into that exception's message.
        view = Utils.findRequiredView(source, R.id.rl_phone_no, "field 'rlPhoneNo' and method 'onClick'");
        target.rlPhoneNo = Utils.castView(view, R.id.rl_phone_no, "field 'rlPhoneNo'", RelativeLayout.class);
        view2131296771 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding, and onClick then
        // applies its own isCanClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'tvPhoneNo'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
        // The result is discarded; the lookup only enforces that the view exists with the expected
        // type.
        Utils.findRequiredViewAsType(source, R.id.rb_sex_man, "field 'rbSexMan'", RadioButton.class);
        Utils.findRequiredViewAsType(source, R.id.rb_sex_wuman, "field 'rbSexWuman'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
        // The sex row is cast only for the type check and the activity keeps no field for it, yet
        // its listener still routes to onClick, where that case does nothing.
        Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        view2131296777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.view_sex_line, "field 'viewSexLine'");
        view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onClick'");
        target.rlCompany = Utils.castView(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
        view2131296753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.viewCompanyLine = Utils.findRequiredView(source, R.id.view_company_line, "field 'viewCompanyLine'");
        // The avatar row has only a click binding, so no cast or activity field is involved.
        view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
        view2131296749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
        view2131296768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClick'");
        view2131296748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sign, "method 'onClick'");
        view2131296778 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a second unbind throw instead of touching fields that
        // are already null.
        UserDataActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAvatar = null;
        target.tvNickname = null;
        target.rlPhoneNo = null;
        target.tvPhoneNo = null;
        target.tvArea = null;
        target.tvSign = null;
        target.rgSex = null;
        target.rlCompany = null;
        target.tvCompany = null;
        target.viewCompanyLine = null;

        // Removing the listeners releases the anonymous classes, which hold the activity through
        // their captured target.
        view2131296771.setOnClickListener(null);
        view2131296771 = null;
        view2131296777.setOnClickListener(null);
        view2131296777 = null;
        view2131296753.setOnClickListener(null);
        view2131296753 = null;
        view2131296749.setOnClickListener(null);
        view2131296749 = null;
        view2131296768.setOnClickListener(null);
        view2131296768 = null;
        view2131296748.setOnClickListener(null);
        view2131296748 = null;
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
    }
}
