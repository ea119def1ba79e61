/*
 * Verifies a get reply against the expected tag and logs pass or failure on TestActivity. It keeps
 * the request loop going while the activity's running flag stays set.
 */
package app.ui.callback;

import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.TestActivity;

import com.alibaba.fastjson.JSON;

import common.util.text.builder.MessageFormatter;

/**
 * 测试验证callback
 */
public class TestVerifyCallback extends ResultCallback<String>
{
    public final TestActivity activity;

    public TestVerifyCallback(TestActivity activity, Object tag)
    {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        // Parses the reply as a string array and discards the result; a malformed reply throws
        // before the check.
        JSON.parseArray(result, String.class);
        if (message.equals(tag.toString()))
        {
            message = MessageFormatter.builder("验证通过 ").append(message).toString();
        }
        else
        {
            // A mismatch clears running, which ends the loop in onFinish.
            activity.running = false;
            message = "验证失败！请检查！";
        }
    }

    @Override
    public void onFinish()
    {
        activity.handler.post(new Runnable() {
            @Override
            public void run()
            {
                TestActivity.appendLog(activity, activity.textView, message + "\n");
            }
        });
        // Each pass starts the next get request with the current time in milliseconds.
        if (activity.running)
        {
            TestActivity.requestGet(activity, System.currentTimeMillis());
        }
    }
}
