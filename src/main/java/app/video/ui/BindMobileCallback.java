/*
 * Handles the reply to a request that binds a phone number. Start and finish go to the presenter's
 * loading hooks, and an error is shown as a message. A success writes the number and a verified
 * flag into the locally stored user record and preferences, then opens the success screen and
 * closes this one.
 */
package app.video.ui;

import cn.cyrodor.minivideo.view.BindMobileSuccessActivity;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.SharedUtils;

import app.home.model.UserInfo;
import app.net.ResultCallback;

public class BindMobileCallback extends ResultCallback<Object> {

    public final BindMobilePresenter presenter;
    public final String mobile;

    public BindMobileCallback(BindMobilePresenter presenter, String mobile) {
        super(null);
        this.presenter = presenter;
        this.mobile = mobile;
    }

    @Override
    public void onFinish() {
        presenter.onFinishAsync();
    }

    @Override
    public void onRequestStart() {
        presenter.onStartAsync();
    }

    @Override
    public void onSuccess(Object result) {
        // Nothing is written or opened when the view is gone, so local state changes only while a
        // screen is attached.
        if (presenter.mView != null) {
            String openId = SharedUtils.getString("UserOpenId");
            // The user row is looked up by the open id kept in shared preferences under
            // UserOpenId.
            UserInfo user = DbManager.getInstance().queryById(openId, UserInfo.class);
            user.mobile = mobile;
            user.mobile_verify = 1;
            DbManager.getInstance().update(user);
            SharedUtils.put("UserMobileVerify", true);

            // The bound number is passed to the success screen before the current screen exits.
            presenter.mView.advance(BindMobileSuccessActivity.class, mobile);
            presenter.mView.exit();
        }
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        presenter.showMessage(errorMsg);
    }

}
