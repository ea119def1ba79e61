/*
 * Result callback for the shop withdrawal request on ShopCashAccountActicity. Errors pass through
 * base handling and are then shown as a message.
 */
package app.ui.callback;

import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.ShopCashAccountActicity;

/**
 * 商家提现callback
 */
public class ShopCashCallback extends ResultCallback<String>
{
    public final ShopCashAccountActicity activity;

    public ShopCashCallback(ShopCashAccountActicity activity)
    {
        super(null);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result)
    {
        // Success only shows a message.
        activity.showMessage("提现成功。");
    }

    @Override
    public void onError(String error)
    {
        super.onError(error);
        activity.showMessage(error);
    }

    /**
     * Nothing runs on finish, so the screen stays open after either result.
     */
    @Override
    public void onFinish()
    {
    }
}
