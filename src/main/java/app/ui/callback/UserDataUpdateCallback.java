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
    /**
     * This field holds the area picker's listener; the screen is reached through its activity.
     */
    public final UserDataActivity.AreaSelectListener activity;

    public UserDataUpdateCallback(UserDataActivity.AreaSelectListener activity)
    {
        super(null);
        this.activity = activity;

    }

    @Override
    public void onSuccess(String result)
    {
        String response = (String) result;
        // Saves the in-memory userInfo as it stands. The response text is not read.
        DbManager.getInstance().update(activity.activity.userInfo);
    }

    @Override
    public void onStart2()
    {
        activity.activity.showProgress();
    }

    @Override
    public void onError(String error)
    {
        super.onError(error);
        ToastUtils.show(UserDataActivity.getAvatarContext(activity.activity), error);
    }

    @Override
    public void onFinish()
    {
        activity.activity.hideProgress();
    }
}
