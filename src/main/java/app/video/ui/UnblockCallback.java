/*
 * Completes an unblock request for BlacklistPage. The tag holds the row position, and on success
 * the page shows a message and removes that row. On error, the error text is shown. Request start
 * and finish switch the page's async state.
 */
package app.video.ui;

import app.net.ResultCallback;

public class UnblockCallback extends ResultCallback<Object> {

    public final BlacklistPage owner;

    public UnblockCallback(BlacklistPage owner, Object tag) {
        super(tag);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        owner.showMessage("解除拉黑成功");
        // The tag must be an Integer, or this cast throws.
        owner.blacklistAdapter.removeItem((int) tag);
    }

    @Override
    public void onRequestStart() {
        owner.onStartAsync();
    }

    @Override
    public void onError(String info) {
        super.onError(info);
        owner.showMessage(info);
    }

    @Override
    public void onFinish() {
        owner.onFinishAsync();
    }

}
