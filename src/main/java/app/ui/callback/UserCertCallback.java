/*
 * Stores fetched company certification details as JSON in shared preferences. It then sets the
 * audit status on UserAuthenActivity and reruns its initData.
 */
package app.ui.callback;

import app.home.model.CompanyCertification;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.UserAuthenActivity;

import com.alibaba.fastjson.JSON;

import org.lorsanex.footstone.utils.SharedUtils;

/**
 * 获取用户认证信息callback
 */
public class UserCertCallback extends ResultCallback<CompanyCertification>
{
    public final UserAuthenActivity activity;

    public UserCertCallback(UserAuthenActivity activity)
    {
        super(null);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CompanyCertification certification)
    {
        if (certification != null)
        {
            // UserEditCallback reads this JSON back under the same key.
            SharedUtils.put("/user/certification/certificationinfo", JSON.toJSONString(certification));

            activity.authenState = certification.cer_audit_status;
            // initData runs after authenState is set, so it sees the new status.
            activity.initData();
        }
    }

    @Override
    public void onError(String error)
    {
        // Errors get only the base handling; nothing is shown to the user.
        super.onError(error);
    }
}
