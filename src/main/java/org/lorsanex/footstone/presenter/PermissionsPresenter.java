package org.lorsanex.footstone.presenter;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.lorsanex.footstone.mvp.IView;

/**
 * A presenter that asks for runtime permissions. questPermissions asks the system for those not
 * yet granted; the activity hands the answer back through onRequestPermissionsResult, and the
 * presenter hears onPermissionsSuccess when all are granted, or onPermissionsFailure with a
 * message naming the refused ones.
 */
public abstract class PermissionsPresenter<V extends IView> extends BasePresenter<V> {
    public static final int REQUEST_PERMISSIONS = 0x5a;

    public abstract void onPermissionsSuccess(String[] permissions);

    public void onPermissionsFailure(String request) {
    }

    public void questPermissions(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsSuccess(permissions);
        } else {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        StringBuilder refused = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.append(refused.length() > 0 ? "、" : "").append(permissions[i].substring(permissions[i].lastIndexOf('.') + 1));
            }
        }
        // An interrupted request comes back with no permissions at all and counts as refused.
        if (refused.length() == 0 && permissions.length > 0) {
            onPermissionsSuccess(permissions);
        } else {
            onPermissionsFailure("未获得权限：" + refused);
        }
    }
}
