/*
 * Checks a test request reply on TestActivity by comparing the inherited message with the tag,
 * then logs a verdict. A match sets a warning; otherwise the message is prefixed and the next set
 * request starts. The log line is posted through the activity's handler.
 */
package app.ui.callback;

import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.TestActivity;

import common.util.text.builder.MessageFormatter;

/**
 * 测试请求callback
 */
public class TestResultCallback extends ResultCallback<String>
{
    public final TestActivity activity;

    public TestResultCallback(TestActivity activity, Object tag)
    {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        // tag must be non-null here, because toString is called on it.
        if (message.equals(tag.toString()))
        {
            message = "警告！警告！";
        }
        else
        {
            message = MessageFormatter.builder("正常！正常！").append(message).toString();
            // Only a mismatch starts the next set request, so a match stops the chain here.
            TestActivity.requestSet(activity);
        }
    }

    @Override
    public void onError(String error)
    {
        super.onError(error);
        // On error, the verdict replaces whatever message held.
        message = "失败！失败！";
    }

    @Override
    public void onFinish()
    {
        activity.handler.post(new Runnable() {
            @Override
            public void run()
            {
                TestActivity.appendLog(activity, activity.textView, message);
            }
        });
    }
}
