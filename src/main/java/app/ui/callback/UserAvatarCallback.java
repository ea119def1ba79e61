package app.ui.callback;

import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.UserDataActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.tools.PictureFileUtils;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 修改用户头像callback
 */
public class UserAvatarCallback extends ResultCallback<String>
{
    /**
     * This field holds the nested UploadListener; user data is reached through outerListener.
     */
    public final UserDataActivity.AvatarListener.UploadListener activity;

    public UserAvatarCallback(UserDataActivity.AvatarListener.UploadListener activity)
    {
        super(null);
        this.activity = activity;

    }

    @Override
    public void onSuccess(String result)
    {
        // The result must be JSON text. Its profile_photo value fills all three avatar sizes, and
        // all three become null if the key is absent.
        JSONObject json = JSON.parseObject((String) result);
        String userId = json.getString("profile_photo");
        activity.outerListener.userDataActivity.userInfo.avatar_hd = userId;
        activity.outerListener.userDataActivity.userInfo.avatar_l = userId;
        activity.outerListener.userDataActivity.userInfo.avatar_s = userId;
        DbManager.getInstance().update(activity.outerListener.userDataActivity.userInfo);
        // Cached picture files are deleted only after the database write.
        PictureFileUtils.deleteCacheDirFile(activity.outerListener.userDataActivity.mActivity);
    }

    @Override
    public void onStart()
    {
        activity.outerListener.userDataActivity.showProgress();
    }

    @Override
    public void onError(String error)
    {
        super.onError(error);
        ToastUtils.show(UserDataActivity.getCompanyContext(activity.outerListener.userDataActivity), error);
    }

    @Override
    public void onFinish()
    {
        activity.outerListener.userDataActivity.hideProgress();
    }
}
