/*
 * Carries out one share-sheet action for a fixed video. Report and save open further screens
 * through the dialog. Delete and block go to the server with an ActionResult, which toasts the
 * reply and posts an RxBus event named after the endpoint, carrying the affected id.
 */
package app.video.ui;

import android.content.Intent;

import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.ui.dialog.BaseSizedDialog;

import cn.cyrodor.minivideo.view.ReportReasonActivity;
import cn.cyrodor.minivideo.view.dialog.DownloadDialog;

import com.alibaba.fastjson.JSON;

import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * The share sheet's extra items for one video. ShareDialog hands over {action, targetId}: 1 report,
 * 2 delete, 3 save to the gallery, 4 block the author.
 */
public class DialogActionCallback implements BaseSizedDialog.BottomDialogItemListener {

    public final VideoInfo videoInfo;

    public DialogActionCallback(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void onAction(BaseSizedDialog dialog, Object[] args) {
        // Both slots are unboxed from Integer, so a null or non-Integer entry throws before any
        // action runs.
        final int targetId = (Integer) args[1];
        // An action outside 1 to 4 falls through and does nothing.
        switch ((Integer) args[0]) {
            case 1:
                dialog.advance(ReportReasonActivity.class, targetId);
                break;
            case 2:
                HttpClient.deleteVideo(targetId, new ActionResult(dialog, "/video/home/del", targetId));
                break;
            case 3:
                // localFlag 1: the saved file is only announced, no platform prompt follows.
                dialog.advance(new Intent(dialog.activity, DownloadDialog.class).putExtra("p0", 0)
                        .putExtra("p1", JSON.toJSONString(videoInfo)).putExtra("p2", 0).putExtra("p3", 1));
                break;
            case 4:
                // Blocking uses the author's uid from videoInfo, not targetId, and the same uid
                // becomes the event's payload.
                HttpClient.updateBlacklist("add", videoInfo.uid, new ActionResult(dialog, "/user/black/do", videoInfo.uid));
                break;
        }
    }

    /** Shows the server's message and tells the open lists which item went. */
    public static class ActionResult extends ResultCallback<Object> {
        public final android.content.Context context;
        public final String event;

        public ActionResult(BaseSizedDialog dialog, String event, int id) {
            // The id is kept as the callback's tag, and onSuccess sends it as text, for example
            // "/video/home/del" with "42".
            super(id);
            // The application context outlives the dialog's activity, so a late reply can still
            // toast without holding that screen.
            this.context = dialog.activity.getApplicationContext();
            this.event = event;
        }

        @Override
        public void onSuccess(Object data) {
            ToastUtils.show(context, message);
            RxBus.get().post(event, String.valueOf(tag));
        }

        @Override
        public void onError(String error) {
            // Base error handling runs first, and the raw error text is then shown to the user.
            super.onError(error);
            ToastUtils.show(context, error);
        }
    }
}
