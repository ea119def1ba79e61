/*
 * Asks for camera, microphone and storage read and write permissions as soon as the presenter
 * starts. A grant does nothing here. A refusal shows a toast and closes the view, so recording
 * never begins without them.
 */
package app.video.ui;

import android.Manifest;

import org.lorsanex.footstone.presenter.PermissionsPresenter;
import org.lorsanex.footstone.utils.ToastUtils;

public class CameraPermissionPresenter extends PermissionsPresenter<PermissionsView> {

    // 拍摄权限
    public String permissions[] = {
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    public void onStart() {
        questPermissions(permissions);
    }

    @Override
    public void onPermissionsSuccess(String[] permissions) {
    }

    @Override
    public void onPermissionsFailure(String permissions) {
        // The base failure handling runs first, then the toast, then the exit.
        super.onPermissionsFailure(permissions);
        ToastUtils.show(mContext, "请开打权限再拍摄");
        mView.exit();
    }

}
