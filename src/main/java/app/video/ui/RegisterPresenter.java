package app.video.ui;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.home.model.UserInfo;
import app.net.ResultCallback;

public class RegisterPresenter extends BaseLoginPresenter<PlayListView> {

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Sends a "__register" analytics event carrying the new user's uid.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        HashMap<String, Object> kv = new HashMap<>();

        kv.put("userid", userInfo.uid);
        MobclickAgent.onEventObject(mContext, "__register", kv);
    }

    /**
     * The sign-up answer is a session like a login's, so it is saved by the same callback; the tag
     * is the login way stored with it.
     */
    public ResultCallback<UserInfo> createCallback(int loginWay) {
        return getLoginCallback(loginWay);
    }
}
