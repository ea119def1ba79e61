/*
 * Drives a shop page's order request UI: the progress indicator is shown when the request starts
 * and hidden when it finishes, success replaces the page with the processing screen, and failures
 * are toasted.
 */
package app.ui.callback;

import android.content.Intent;

import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.ProcessingActivity;
import cn.cyrodor.minivideo.view.UserGoodShopActivity;

import org.lorsanex.footstone.utils.ToastUtils;

public class ShopOrderCallback extends ResultCallback<Object> {

    public final UserGoodShopActivity activity;

    public ShopOrderCallback(UserGoodShopActivity activity) {
        // Passes a null tag; nothing in this callback reads one.
        super(null);
        this.activity = activity;
    }

    @Override
    public void onRequestStart() {
        activity.showProgress();
    }

    @Override
    public void onSuccess(Object data) {
        Intent intent = new Intent(activity, ProcessingActivity.class);
        activity.startActivity(intent);
        // Finishing the shop page keeps Back from returning to it once the request has succeeded.
        activity.finish();
    }


    @Override
    public void onError(String message) {
        super.onError(message);
        ToastUtils.show(activity.mContext, message);
    }

    @Override
    public void onFinish() {
        activity.hideProgress();
    }
}
