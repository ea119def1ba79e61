/*
 * Handles the avatar upload reply for UserDataActivity. The returned photo URL is written to all
 * three avatar fields of the activity's user, saved to the local database, and the picture cache
 * directory is cleared. A progress indicator is shown at request start and hidden on finish.
 */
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
    public final UserDataActivity activity;

    public UserAvatarCallback(UserDataActivity activity)
    {
        super(null);
        this.activity = activity;

    }

    @Override
    public void onSuccess(String result)
    {
        // Expects a JSON object with a profile_photo key; if the key is missing, all three avatar
        // fields are set to null.
        JSONObject json = JSON.parseObject(result);
        String avatarUrl = json.getString("profile_photo");
        activity.userInfo.avatar_hd = avatarUrl;
        activity.userInfo.avatar_l = avatarUrl;
        activity.userInfo.avatar_s = avatarUrl;
        DbManager.getInstance().update(activity.userInfo);
        // Cache files are removed only after a successful upload.
        PictureFileUtils.deleteCacheDirFile(activity.mActivity);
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
