/*
 * Binds the views of a UserIndexActivity layout to the activity's fields and wires three of them
 * to the activity's click handler, following ButterKnife's Unbinder contract. The constructor
 * looks up each view by id under the given root and assigns it to the target. The three clickable
 * views are also kept in fields of this object so that unbind can detach their listeners. unbind
 * may run only once; afterwards both the activity's fields and these references are null.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.widget.SuperScrollView;

public class UserIndexActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value means the binding has already been released.
     */
    public UserIndexActivity target;

    /**
     * References to the clickable views, kept only so unbind can remove their listeners after the
     * activity's own fields are nulled.
     */
    public View ivUserFollowView;
    public View tvUserPhoneView;
    public View tvUserCompanyAddressView;

    /**
     * target is final because the anonymous listeners below capture it. Each required lookup
     * throws, naming the quoted field, if the id is missing from source or the view has the wrong
     * type, so the layout must contain every id used here.
     */
    public UserIndexActivity_ViewBinding(final UserIndexActivity target, View source) {
        this.target = target;

        target.svUserView = Utils.findRequiredViewAsType(source, R.id.sv_user_view, "field 'svUserView'", SuperScrollView.class);
        target.ivUserFace = Utils.findRequiredViewAsType(source, R.id.iv_user_face, "field 'ivUserFace'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserVip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tvUserVip'", TextView.class);
        // Clickable views are fetched as a plain View first, so one lookup serves both the cast to
        // TextView for the field and the listener registration below.
        View view = Utils.findRequiredView(source, R.id.iv_user_follow, "field 'ivUserFollow' and method 'onViewClicked'");
        target.ivUserFollow = Utils.castView(view, R.id.iv_user_follow, "field 'ivUserFollow'", TextView.class);
        ivUserFollowView = view;
        // The debouncing listener swallows repeat clicks that arrive in quick succession. Each
        // accepted click is forwarded with the clicked view, so onViewClicked must tell the three
        // sources apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvUserCompany = Utils.findRequiredViewAsType(source, R.id.tv_user_company, "field 'tvUserCompany'", TextView.class);
        target.tvUserIntro = Utils.findRequiredViewAsType(source, R.id.tv_user_intro, "field 'tvUserIntro'", TextView.class);
        target.llUserData = Utils.findRequiredViewAsType(source, R.id.ll_user_data, "field 'llUserData'", LinearLayout.class);
        target.tvUserLiked = Utils.findRequiredViewAsType(source, R.id.tv_user_liked, "field 'tvUserLiked'", TextView.class);
        target.tvUserVideo = Utils.findRequiredViewAsType(source, R.id.tv_user_video, "field 'tvUserVideo'", TextView.class);
        target.tvUserFans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'tvUserFans'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone' and method 'onViewClicked'");
        target.tvUserPhone = Utils.castView(view2, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        tvUserPhoneView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvUserPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_hint, "field 'tvUserPhoneHint'", TextView.class);
        target.tvUserCompanyIntro = Utils.findRequiredViewAsType(source, R.id.tv_user_company_intro, "field 'tvUserCompanyIntro'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_user_company_address, "field 'tvUserCompanyAddress' and method 'onViewClicked'");
        target.tvUserCompanyAddress = Utils.castView(view3, R.id.tv_user_company_address, "field 'tvUserCompanyAddress'", TextView.class);
        tvUserCompanyAddressView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.llUserVideo = Utils.findRequiredViewAsType(source, R.id.ll_user_video, "field 'llUserVideo'", LinearLayout.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        UserIndexActivity target = this.target;
        // A second call throws instead of passing silently, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svUserView = null;
        target.ivUserFace = null;
        target.tvUserName = null;
        target.tvUserVip = null;
        target.ivUserFollow = null;
        target.tvUserCompany = null;
        target.tvUserIntro = null;
        target.llUserData = null;
        target.tvUserLiked = null;
        target.tvUserVideo = null;
        target.tvUserFans = null;
        target.tvUserPhone = null;
        target.tvUserPhoneHint = null;
        target.tvUserCompanyIntro = null;
        target.tvUserCompanyAddress = null;
        target.llUserVideo = null;
        target.tvVideoTitle = null;

        // Listeners are removed through the kept references because the activity's fields were
        // already nulled above; without this step the views would keep listeners that hold the
        // activity.
        ivUserFollowView.setOnClickListener(null);
        ivUserFollowView = null;
        tvUserPhoneView.setOnClickListener(null);
        tvUserPhoneView = null;
        tvUserCompanyAddressView.setOnClickListener(null);
        tvUserCompanyAddressView = null;
    }
}
