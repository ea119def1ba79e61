/*
 * Checks under Robolectric that a permission answer reaches the screen's presenter. A refusal of
 * one requested permission shows a toast and finishes the activity. A grant of CALL_PHONE starts a
 * dial intent for the presenter's number. RecordingActivity's setup is what makes its presenter
 * request its permissions, and the test then reads that request back.
 */
package org.lorsanex.footstone.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.video.ui.CameraPermissionPresenter;
import app.video.ui.PermissionsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.view.BaseActivityTest;
import org.lorsanex.footstone.view.BaseActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionsPresenterTest {

    /**
     * Returns layout id 0 and builds no views, so what the test sees comes from the base class and
     * CameraPermissionPresenter.
     */
    public static class RecordingActivity extends BaseActivity<CameraPermissionPresenter> implements PermissionsView {
        @Override
        public int getLayoutId(Bundle savedInstanceState) {
            return 0;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }
    }

    @Test
    public void refusalReachesThePresenterWhichClosesTheScreen() {
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // setup() has already caused a permission request. The shadow keeps the last one, and its
        // code and names are handed back to the presenter below, as the system would do.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(activity.mPresenter.permissions, request.requestedPermissions);

        // The second answer is a denial. That single refusal is what should make the presenter
        // toast and close the screen.
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.mPresenter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        // The text is the presenter's refusal message, read from the most recent toast.
        assertEquals("请开打权限再拍摄", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantReachesThePresenterWhichDials() {
        // Reuses DialActivity, whose presenter is a DialPresenter that it binds during setup.
        BaseActivityTest.DialActivity activity = Robolectric.buildActivity(BaseActivityTest.DialActivity.class).setup().get();
        // The number is set before the request so that the dial intent built after the grant
        // carries it, giving "tel:10086".
        activity.mPresenter.phoneNumber = "10086";
        activity.mPresenter.questPermissions(Manifest.permission.CALL_PHONE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // the system's permission dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.mPresenter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // getNextStartedActivity removes intents in order. The earlier call took the permission
        // dialog, so this call returns the dial intent.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertFalse(activity.isFinishing());
    }
}
