/*
 * Tells the user the outcome of a QQ share by showing a toast on the share dialog's activity for
 * success, error or cancellation. The response object and the error details are not read.
 */
package app.ui.dialog;

import cn.cyrodor.minivideo.view.dialog.ShareDialog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.lorsanex.footstone.utils.ToastUtils;

public class QqShareListener implements IUiListener {
    public final ShareDialog dialog;

    public QqShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Object response) {
        // The toast depends on the dialog still holding its activity.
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
