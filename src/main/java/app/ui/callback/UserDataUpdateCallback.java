/*
 * After a user data update succeeds, saves the activity's current userInfo to the local database.
 * A progress indicator brackets the request, and errors are shown as a toast.
 */
package app.ui.callback;

import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.UserDataActivity;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 修改用户信息callback
 */
public class UserDataUpdateCallback extends ResultCallback<String>
{
    public final UserDataActivity activity;

    public UserDataUpdateCallback(UserDataActivity activity)
    {
        super(null);
        this.activity = activity;

    }

    @Override
    public void onSuccess(String result)
    {
        // The reply is ignored; userInfo must already hold the edited values when this runs.
        DbManager.getInstance().update(activity.userInfo);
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
