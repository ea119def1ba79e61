/*
 * Handles the credential fetched for sharing. While the dialog's activity is alive, it stores the
 * credential as JSON in the dialog, starts sharing to the platform held in tag and requests the
 * share URL. Otherwise, and on any error, it toasts and dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Activity;

import app.home.model.StsCredential;
import app.net.HttpClient;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.dialog.ShareDialog;

import com.alibaba.fastjson.JSON;

import org.lorsanex.footstone.utils.ToastUtils;

public class ShareCredentialCallback extends ResultCallback<StsCredential> {

    public final ShareDialog dialog;
    public final int targetId;

    public ShareCredentialCallback(ShareDialog dialog, Object tag, int targetId) {
        super(tag);
        this.dialog = dialog;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(StsCredential credential) {
        Activity activity = dialog.activity;
        if (activity != null && !activity.isFinishing() && credential != null) {
            dialog.targetUrl = JSON.toJSONString(credential);
            // tag must be an Integer here, because it is cast to int.
            ShareDialog.shareToPlatform(dialog, (int) tag, true);
            HttpClient.getShareUrl(dialog.contentType, dialog.targetId, new ShareUrlCallback(this, targetId));
        } else {
            onError("分享失败");
        }
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        ToastUtils.show(dialog.activity, message);
        dialog.dismissAllowingStateLoss();
    }
}
