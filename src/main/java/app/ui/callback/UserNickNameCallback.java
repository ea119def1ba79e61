/*
 * On success of a nickname change, reads the trimmed etName text of UserNameActivity into the
 * stored user's nickname and saves it, then exits. Progress is shown during the request and errors
 * are toasted; only the saved field differs from the mobile number callback.
 */
package app.ui.callback;

import app.home.model.UserInfo;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.UserNameActivity;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 修改用户昵称callback
 */
public class UserNickNameCallback extends ResultCallback<String>
{
    public final UserNameActivity activity;

    public UserNickNameCallback(UserNameActivity activity)
    {
        super(null);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        UserInfo userInfo = DbManager.getInstance().queryById(activity.userId, UserInfo.class);
        // Skips the save when the user is not in the database or the view is gone, but still exits
        // below.
        if (userInfo != null && activity.etName != null)
        {
            userInfo.nickname = activity.etName.getText().toString().trim();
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
