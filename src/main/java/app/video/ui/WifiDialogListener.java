/*
 * Wraps a ListPresenter.WifiCallback as a WifiDialog click listener, keeping it in a final field.
 */
package app.video.ui;

import cn.cyrodor.minivideo.view.dialog.WifiDialog;

public class WifiDialogListener implements WifiDialog.ClickListener {

    public final ListPresenter.WifiCallback callback;

    public WifiDialogListener(ListPresenter.WifiCallback callback) {
        this.callback = callback;
    }

}
