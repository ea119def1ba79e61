/*
 * Saves an edited text field after the server accepts it. A tag of 1 writes the trimmed input to
 * the user's brief_intro in the local database. Any other tag writes it to company_intro in the
 * stored certification JSON and posts it on the RxBus. Both paths need a user found by the stored
 * open ID, and the activity exits after every success.
 */
package app.ui.callback;

import android.text.TextUtils;

import app.home.model.CompanyCertification;
import app.home.model.UserInfo;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.UserEditActivity;

import com.alibaba.fastjson.JSON;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 修改用户信息数据callback
 */
public class UserEditCallback extends ResultCallback<String>
{
    public final UserEditActivity activity;

    public UserEditCallback(UserEditActivity activity, Object tag)
    {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        String userOpenId = SharedUtils.getString("UserOpenId", "");
        // With no matching user, both saves are skipped but the activity still exits.
        UserInfo userInfo = DbManager.getInstance().queryById(userOpenId, UserInfo.class);
        if (userInfo != null)
        {
            // The tag must be a boxed Integer; unboxing fails on null or on another type.
            if ((int)tag == 1)
            {
                userInfo.brief_intro = activity.etInput.getText().toString().trim();
                DbManager.getInstance().update(userInfo);
            }
            else
            {
                // Reads the certification saved by UserCertCallback. A missing or empty value
                // starts a new record, so only company_intro is filled.
                String companyInfo = SharedUtils.getString("/user/certification/certificationinfo", "");
                CompanyCertification cerInfo = null;
                if (!TextUtils.isEmpty(companyInfo))
                {
                    cerInfo = JSON.parseObject(companyInfo, CompanyCertification.class);
                }
                if (cerInfo == null)
                {
                    cerInfo = new CompanyCertification();
                }
                // The input is read from the view when the reply arrives, not when the request was
                // sent.
                cerInfo.company_intro = activity.etInput.getText().toString().trim();
                SharedUtils.put("/user/certification/certificationinfo", JSON.toJSONString(cerInfo));

                // 通知公司简介已更新
                RxBus.get().post("/user/index/updateprofile", cerInfo.company_intro);
            }
        }
        // Exits after any success, whether or not anything was saved.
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
