/*
 * Caches the settings reply string in shared preferences and announces it on the RxBus under the
 * same path used as the key. It then has the activity reload its settings.
 */
package app.ui.callback;

import android.text.TextUtils;

import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.UserSettingActivity;

import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.SharedUtils;

/**
 * 保存用户设置callback
 */
public class UserSettingCallback extends ResultCallback<String>
{
    public final UserSettingActivity activity;

    public UserSettingCallback(UserSettingActivity activity)
    {
        super(null);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String settings)
    {
        // A null or empty reply changes nothing, so the old cached settings stay.
        if (!TextUtils.isEmpty(settings))
        {
            SharedUtils.put("/user/index/usersetting", settings);
            // The event name and the payload are both the settings key.
            RxBus.get().post("/user/index/usersetting", "/user/index/usersetting");
            activity.loadSettings();
        }
    }
}
