/*
 * Passes AppUpgradeDialog choices on to MyUpdateService. Choice 1 calls exitAfterUpdate, and
 * choice 2 starts a download of the URL fixed at construction.
 */
package app.main;

import cn.cyrodor.minivideo.MyUpdateService;
import cn.cyrodor.minivideo.view.dialog.AppUpgradeDialog;

public class UpgradeListener implements AppUpgradeDialog.UpgradeListener {
    public final MyUpdateService service;
    public final String downloadUrl;

    public UpgradeListener(MyUpdateService service, String downloadUrl) {
        this.service = service;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onUpgradeChoice(int choice, boolean force, String url) {
        switch (choice) {
            case 1:
                if (force) {
                    service.exitAfterUpdate();
                } else {
                    service.exitAfterUpdate();
                }
                break;
            case 2:
                // Downloads the constructor's downloadUrl, so the url argument from the dialog is
                // not used; other choice values do nothing.
                service.download(downloadUrl);
                break;
        }
    }
}
