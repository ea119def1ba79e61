/*
 * Binds a LoginActivity to the views under a given root view, and routes their clicks back to the
 * activity's single onClick handler. The constructor finds each view by resource id and stores
 * typed references in the activity's fields. It also keeps its own reference to every clickable
 * view, so that unbind can later detach that view's listener. Every listener calls
 * target.onClick(View), so the activity must tell the click sources apart by the view it receives.
 * unbind undoes the whole binding and must run at most once after construction; a second call
 * throws.
 */
package cn.cyrodor.minivideo.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.cyrodor.minivideo.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The constructor sets this and unbind nulls it, so a null value marks the binding as already
     * cleared.
     */
    public LoginActivity target;
    /**
     * These references exist only so that unbind can remove the listeners set on the views. They
     * are separate from the activity's own fields.
     */
    public View tvVerificationCodeView;
    public View btnCommonView;
    public View tvForgetPwdView;
    public View tvNewRegisterView;
    public View ivQqView;
    public View ivWeixinView;
    public View ivWeiboView;
    /**
     * Bound to rl_verification_code_login, with otherClickView bound to rl_password_login. Neither
     * has a matching activity field.
     */
    public View clickView;
    public View otherClickView;

    /**
     * source must contain every id looked up here. If one is missing, findRequiredView throws
     * IllegalStateException with the quoted description, so a layout that drops an id fails at
     * bind time rather than leaving a null field.
     */
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;
        target.tvPasswordLogin = Utils.findRequiredViewAsType(source, R.id.tvPasswordLogin, "field 'tvPasswordLogin'", TextView.class);
        target.viewPasswordLogin = Utils.findRequiredView(source, R.id.viewPasswordLogin, "field 'viewPasswordLogin'");
        target.tvVerificationCodeLogin = Utils.findRequiredViewAsType(source, R.id.tvVerificationCodeLogin, "field 'tvVerificationCodeLogin'", TextView.class);
        target.viewVerificationCodeLogin = Utils.findRequiredView(source, R.id.viewVerificationCodeLogin, "field 'viewVerificationCodeLogin'");
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.llVerificationCode, "field 'llVerificationCode'", LinearLayout.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        // Each clickable view is fetched once as a plain View and then cast. The same object
        // therefore fills the activity field and receives the listener.
        View view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onClick'");
        target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
        this.tvVerificationCodeView = view;
        // The debouncing base class can drop a quick second click that arrives before it
        // re-enables clicks on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This call uses the constructor parameter captured by the listener, not
                // this.target. The listener therefore keeps the activity reachable until unbind
                // removes it.
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_common, "field 'btnCommon' and method 'onClick'");
        target.btnCommon = Utils.castView(view2, R.id.btn_common, "field 'btnCommon'", TextView.class);
        this.btnCommonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPwd' and method 'onClick'");
        // Nothing stores the cast result, but castView still throws IllegalStateException if the
        // view is not a TextView. The call acts only as a type check before the listener is
        // attached.
        Utils.castView(view3, R.id.tv_forget_password, "field 'tvForgetPwd'", TextView.class);
        this.tvForgetPwdView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_register, "field 'tvNewRegister' and method 'onClick'");
        Utils.castView(view4, R.id.tv_register, "field 'tvNewRegister'", TextView.class);
        this.tvNewRegisterView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
        Utils.castView(view5, R.id.iv_qq, "field 'ivQq'", TextView.class);
        this.ivQqView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The tips views are plain fields with no listener, so unbind only needs to null them.
        target.ivQqTips = Utils.findRequiredViewAsType(source, R.id.iv_qq_tips, "field 'ivQqTips'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin' and method 'onClick'");
        Utils.castView(view6, R.id.iv_weixin, "field 'ivWeixin'", TextView.class);
        this.ivWeixinView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivWeixinTips = Utils.findRequiredViewAsType(source, R.id.iv_weixin_tips, "field 'ivWeixinTips'", TextView.class);
        View view7 = Utils.findRequiredView(source, R.id.iv_weibo, "field 'ivWeibo' and method 'onClick'");
        Utils.castView(view7, R.id.iv_weibo, "field 'ivWeibo'", TextView.class);
        this.ivWeiboView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivWeiboTips = Utils.findRequiredViewAsType(source, R.id.iv_weibo_tips, "field 'ivWeiboTips'", TextView.class);
        // These remaining views are display-only fields. A missing id still aborts the whole
        // binding.
        target.tvSingHint = Utils.findRequiredViewAsType(source, R.id.tv_sing_hint, "field 'tvSingHint'", TextView.class);
        target.titlebarBack = Utils.findRequiredViewAsType(source, R.id.titlebar_back, "field 'titlebarBack'", ImageView.class);
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.rlLoginContent = Utils.findRequiredViewAsType(source, R.id.rl_login_content, "field 'rlLoginContent'", RelativeLayout.class);
        // This view is bound for clicks only. The description names just the method, and the view
        // is kept solely so unbind can clear its listener.
        View view8 = Utils.findRequiredView(source, R.id.rl_verification_code_login, "method 'onClick'");
        this.clickView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.rl_password_login, "method 'onClick'");
        this.otherClickView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the clearing below after this.target has
        // been nulled.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind fail at the check above instead of touching
        // the cleared fields again.
        this.target = null;
        // Clearing these fields drops the activity's references into the view tree. Activity code
        // that reads them after unbind gets null.
        target.tvPasswordLogin = null;
        target.viewPasswordLogin = null;
        target.tvVerificationCodeLogin = null;
        target.viewVerificationCodeLogin = null;
        target.etUsername = null;
        target.etPassword = null;
        target.llVerificationCode = null;
        target.etVerificationCode = null;
        target.tvVerificationCode = null;
        target.btnCommon = null;
        target.ivQqTips = null;
        target.ivWeixinTips = null;
        target.ivWeiboTips = null;
        target.tvSingHint = null;
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.contentLayout = null;
        target.rlLoginContent = null;
        // Each listener is removed before its view reference is dropped, because the listener
        // holds the activity and would otherwise keep it reachable from the view. The constructor
        // assigned every one of these fields or threw, so they need no null check here.
        this.tvVerificationCodeView.setOnClickListener(null);
        this.tvVerificationCodeView = null;
        this.btnCommonView.setOnClickListener(null);
        this.btnCommonView = null;
        this.tvForgetPwdView.setOnClickListener(null);
        this.tvForgetPwdView = null;
        this.tvNewRegisterView.setOnClickListener(null);
        this.tvNewRegisterView = null;
        this.ivQqView.setOnClickListener(null);
        this.ivQqView = null;
        this.ivWeixinView.setOnClickListener(null);
        this.ivWeixinView = null;
        this.ivWeiboView.setOnClickListener(null);
        this.ivWeiboView = null;
        // The two click-only views are cleared the same way as the others.
        this.clickView.setOnClickListener(null);
        this.clickView = null;
        this.otherClickView.setOnClickListener(null);
        this.otherClickView = null;
    }
}
