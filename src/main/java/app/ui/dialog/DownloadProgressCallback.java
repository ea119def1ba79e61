/*
 * Reports a video download in the download dialog. Start reveals the compose layout, and progress
 * updates the bar and percentage. Completion clears the task and starts composing the video from
 * the saved path. Errors toast, stop and delete the task, then finish the dialog.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import cn.cyrodor.minivideo.view.dialog.DownloadDialog;

import com.aliyun.common.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;

import org.lorsanex.footstone.log.Logger;

import base.core.library.download.DownloadListener;
import base.core.library.download.DownloadManager;

public class DownloadProgressCallback extends DownloadListener {

    public final DownloadDialog dialog;
    public final String videoUrl;
    public final String savePath;

    public DownloadProgressCallback(DownloadDialog dialog, String videoUrl, String savePath) {
        this.dialog = dialog;
        this.videoUrl = videoUrl;
        this.savePath = savePath;
    }

    @Override
    public void onStarted(int task, long taskSize, long alreadySize, int fromId) {
        Logger.e("Alder DownloaderManager onStart：" + task + " " + taskSize + " " + alreadySize + " " + fromId);
        dialog.composeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int task, long taskSize, long currentSize, long speed, int progressOffset) {
        Logger.e("Alder DownloaderManager onProgress：" + task + " " + taskSize + " " + currentSize + " " + progressOffset);
        // Integer halving: offset 60 shows 30% and 61 also shows 30%; an offset of 100 fills the
        // bar to 50.
        dialog.progressText.setText(progressOffset / 2 + "%");
        dialog.progressBar.setProgress(progressOffset / 2);
    }

    @Override
    public void onCompleted(int task, String outPath) {
        Logger.e("Alder DownloaderManager onFinish：" + task + " " + outPath);
        // Cleared before composing, so a later onError finds no task to stop or delete.
        dialog.downloadTask = null;
        dialog.composeVideo(videoUrl, savePath);
    }

    @Override
    public void onError(BaseDownloadTask task, Throwable throwable) {
        ToastUtil.showToast(dialog.context, "视频下载失败");
        // Stops the task and deletes its stored record by id, but only when the dialog still holds
        // one.
        if (dialog.downloadTask != null) {
            DownloadManager.getInstance().stopTask(dialog.downloadTask.getTaskId());
            DownloadManager.getInstance().getTaskStore().deleteTask(dialog.downloadTask.getTaskId());
        }
        dialog.finish();
    }
}
