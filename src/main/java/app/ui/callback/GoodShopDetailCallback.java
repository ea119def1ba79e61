/*
 * Result callback for saving goods details on GoodShopDetailActivity, built with a null tag.
 */
package app.ui.callback;

import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.GoodShopDetailActivity;

/**
 * 修改商品信息callback
 */
public class GoodShopDetailCallback extends ResultCallback<String>
{
    public final GoodShopDetailActivity activity;

    public GoodShopDetailCallback(GoodShopDetailActivity activity)
    {
        super(null);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        // Success shows a message and closes the screen.
        activity.showMessage("修改成功");
        activity.finish();
    }

    @Override
    public void onError(String error)
    {
        // Base error handling runs before the error text is shown to the user.
        super.onError(error);
        activity.showMessage(error);
    }

    /**
     * Left empty, so nothing extra happens when the request ends.
     */
    @Override
    public void onFinish()
    {
    }
}
