/*
 * Tells the user the outcome of a Qzone share with a toast on the share dialog's activity.
 * Success, failure and cancellation each get a fixed message, and the response and error details
 * are not read.
 */
package app.ui.dialog;

import cn.cyrodor.minivideo.view.dialog.ShareDialog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.lorsanex.footstone.utils.ToastUtils;

public class QzoneShareListener implements IUiListener {
    public final ShareDialog dialog;

    public QzoneShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.show(dialog.activity, "分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.show(dialog.activity, "分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.show(dialog.activity, "取消分享");
    }
}
