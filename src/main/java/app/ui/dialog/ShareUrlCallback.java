/*
 * Takes the share-URL result as a String and keeps no reference to the credential callback passed
 * in.
 */
package app.ui.dialog;

import app.net.ResultCallback;

public class ShareUrlCallback extends ResultCallback {

    public ShareUrlCallback(ShareCredentialCallback callback, Object tag) {
        super(tag);
    }

    @Override
    public void onSuccess(Object data) {
        String url = (String) data;
    }
}
