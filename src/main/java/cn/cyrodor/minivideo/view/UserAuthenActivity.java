/*
 * Certification status screen that maps an int state to a label and an optional arrow, and routes
 * taps on the explain row by that state. The state comes from "p0" in the saved state or launch
 * extras and is saved back for recreation. A certification-info request goes out on start and
 * again on each bus update event, with replies handled by a UserCertCallback built on this
 * activity.
 */
package cn.cyrodor.minivideo.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.callback.UserCertCallback;
import app.net.HttpClient;
import app.video.ui.StartupPresenter;
import app.video.ui.StartupView;

import cn.cyrodor.minivideo.R;

import java.util.LinkedHashMap;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;

public class UserAuthenActivity extends BaseTitleBarActivity<StartupPresenter> implements StartupView {
    @BindView(R.id.ll_authen_explain)
    public LinearLayout llAuthenExplain;
    @BindView(R.id.iv_authen_state)
    public TextView ivAuthenState;

    /**
     * States: 1 under review, 2 rejected, 3 done, 4 expired; any other value, including the
     * default 0, is shown as not certified.
     */
    public int authenState = 0;

    public void initData() {
        Drawable rightdrawable = this.mActivity.getResources().getDrawable(R.drawable.icon_authen_arrow);
        switch(authenState){
            case 1:
                ivAuthenState.setText("审核中");
                // Under review shows no arrow, matching onClick, which ignores taps in state 1.
                rightdrawable = null;
                break;
            case 2:
                ivAuthenState.setText("未通过");
                break;
            case 3:
                ivAuthenState.setText("已完成");
                break;
            case 4:
                ivAuthenState.setText("已过期");
                break;
            default:
                ivAuthenState.setText("未认证");
                break;
        }
        if(rightdrawable != null){
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; passing null clears the right icon.
            rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(), rightdrawable.getMinimumHeight());
        }
        ivAuthenState.setCompoundDrawables(null, null, rightdrawable, null);
    }

    @Override
    public void initPresenter() {
        if (mPresenter != null) mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState == null) {
            if(getIntent().getExtras() == null) savedInstanceState = new Bundle(); else savedInstanceState = getIntent().getExtras();
        }
        divider.setVisibility(View.VISIBLE);
        titleView.setText("我的认证");
        // A missing "p0" gives 0, which shows as not certified until the request answers.
        authenState = savedInstanceState.getInt("p0", 0);
        initData();
        UserCertCallback callback = new UserCertCallback(this);
        // The empty parameter map sends no fields; the response is handled in UserCertCallback,
        // not in this class.
        HttpClient.request("/user/certification/certificationinfo", new LinkedHashMap(), callback);
    }

    @Override
    @OnClick({R.id.ll_authen_explain} )
    public void onClick(View v) {
        if (!isCanClick(v)) return;
        switch (v.getId()) {
            case R.id.ll_authen_explain:
                // State 3 opens the detail page, and state 1 ignores the tap. States 2, 4 and
                // every other value pass the current state on to UserRenzhenActivity.
                switch(authenState) {
                    case 1:
                        break;
                    case 2:
                        advance(UserRenzhenActivity.class, authenState);
                        break;
                    case 3:
                        advance(UserAuthenDetailsActivity.class);
                        break;
                    case 4:
                        advance(UserRenzhenActivity.class, authenState);
                        break;
                    default:
                        advance(UserRenzhenActivity.class, authenState);
                        break;
                }
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_authen;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("p0", authenState);
    }

    @Subscribe(tags = {@Tag("/user/certification/updatecertification")}, thread = ThreadMode.MAIN_THREAD)
    public void rxAuthenChange(String msg) {
        UserCertCallback callback = new UserCertCallback(this);
        HttpClient.request("/user/certification/certificationinfo", new LinkedHashMap(), callback);
    }

    @Override
    public boolean useRxBus() {
        return true;
    }
}
