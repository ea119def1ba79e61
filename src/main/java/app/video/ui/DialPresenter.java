/*
 * Opens the phone dialer once permissions are granted. The success callback wraps phoneNumber in a
 * tel: URI and hands an ACTION_DIAL intent to the view.
 */
package app.video.ui;

import android.content.Intent;
import android.net.Uri;

import org.lorsanex.footstone.mvp.IView;
import org.lorsanex.footstone.presenter.PermissionsPresenter;

public class DialPresenter<T extends IView> extends PermissionsPresenter<T> {
    public String phoneNumber;

    @Override
    public void onStart() {
    }

    @Override
    public void onPermissionsFailure(String request) {
        super.onPermissionsFailure(request);
    }

    @Override
    public void onPermissionsSuccess(String[] permissions) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Set phoneNumber before permissions resolve, because a null value concatenates to
        // tel:null.
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        mView.advance(intent);
    }
}
