/*
 * On success of a mobile number change, looks up the user by the activity's userId, stores the
 * trimmed etName text as mobile_no in the local database, and exits. Progress is shown during the
 * request, and errors are toasted.
 */
package app.ui.callback;

import app.home.model.UserInfo;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.UserNameActivity;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 修改用户手机号callback
 * mobile_no
 */
public class UserMobileCallback extends ResultCallback<String>
{
    public final UserNameActivity activity;

    public UserMobileCallback(UserNameActivity activity)
    {
        super(null);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        UserInfo userInfo = DbManager.getInstance().queryById(activity.userId, UserInfo.class);
        // The stored user and the input view must both exist for the save to happen; the exit
        // happens either way.
        if (userInfo != null && activity.etName != null)
        {
            userInfo.mobile_no = activity.etName.getText().toString().trim();
            DbManager.getInstance().update(userInfo);
        }

        activity.exit();
    }

    @Override
    public void onRequestStart()
    {
        activity.showProgress();
    }

    @Override
    public void onError(String error)
    {
        super.onError(error);
        ToastUtils.show(activity.mContext, error);
    }

    @Override
    public void onFinish()
    {
        activity.hideProgress();
    }
}
