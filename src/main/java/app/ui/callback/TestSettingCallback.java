/*
 * Step in a TestActivity request loop. After a set request it logs success or failure together
 * with the tag. It then starts a get request whose reply is checked by TestVerifyCallback with the
 * same tag.
 */
package app.ui.callback;

import app.net.HttpClient;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.TestActivity;

import java.util.LinkedHashMap;

/**
 * 测试设置callback
 */
public class TestSettingCallback extends ResultCallback<Object>
{
    public final TestActivity activity;

    public TestSettingCallback(TestActivity activity, Object tag)
    {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result)
    {
        message = "设置成功！";
    }

    @Override
    public void onError(String error)
    {
        super.onError(error);
        message = "设置失败！";
    }

    @Override
    public void onFinish()
    {
        activity.handler.post(new Runnable() {
            @Override
            public void run()
            {
                TestActivity.appendLog(activity, activity.textView, message + tag);
            }
        });
        // The tag must be a boxed Long; any other type fails this cast.
        long longValue = (long) tag;
        TestVerifyCallback verifyCallback = new TestVerifyCallback(activity, longValue);
        // The verify request is sent from onFinish, so it goes out whether setting succeeded or
        // failed, and it has empty parameters.
        HttpClient.get("http://203.0.113.10:9501/get/", new LinkedHashMap(), verifyCallback);
    }
}
