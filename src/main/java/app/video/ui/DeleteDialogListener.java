/*
 * Dialog button listener that sends a delete request for one advert video; only button index 1
 * acts, and the kept position tells DeleteCallback which row to remove.
 */
package app.video.ui;

import app.home.model.VideoInfo;
import app.net.HttpClient;

import cn.cyrodor.minivideo.view.dialog.AlertDialog;

public class DeleteDialogListener implements AlertDialog.ButtonClickListener {
    public final VideoInfo item;
    public final int position;
    public final UserAdvertPresenter presenter;

    public DeleteDialogListener(UserAdvertPresenter view, VideoInfo o, int index) {
        this.presenter = view;
        item = o;
        position = index;
    }

    @Override
    public void onButtonClick(int which) {

        switch (which) {
            case 1:

                HttpClient.deleteVideo(item.item_id, new DeleteCallback(this));
                break;

        }
    }
}
