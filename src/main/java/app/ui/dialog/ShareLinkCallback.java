/*
 * Handles the reply to a share-link request. A usable URL is stored in the dialog's targetUrl and
 * then shared to the platform given by the request tag. Any other result goes through onError,
 * which shows the message and closes the dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;

import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.dialog.ShareDialog;

import org.lorsanex.footstone.utils.ToastUtils;

public class ShareLinkCallback extends ResultCallback<String> {
    public final ShareDialog dialog;

    public ShareLinkCallback(ShareDialog dialog, Object tag) {
        super(tag);
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String url) {
        Activity activity = dialog.activity;
        // A missing or finishing activity counts as failure, the same as an empty URL, so nothing
        // is shared into a closing screen.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            onError("分享失败");
        } else {
            dialog.targetUrl = url;
            // The tag must be an Integer platform code, or the cast throws ClassCastException.
            ShareDialog.shareToPlatform(dialog, (Integer) tag, false);
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        ToastUtils.show(dialog.activity, error);
        dialog.dismissAllowingStateLoss();
    }
}
