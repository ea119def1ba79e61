/*
 * Turns FileDownloader's callbacks into a smaller set keyed by the task's int id. Started and
 * progress read the long byte counts from the task and add a whole percent, completed passes the
 * target file path, and error passes the task and its cause through. Pending, paused and warn
 * events are dropped.
 */
package base.core.library.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Receives the events of one download started by the DownloadManager, with the download id,
 * the byte counts and the progress in percent.
 */
public abstract class DownloadListener extends FileDownloadListener {

    public abstract void onStarted(int taskId, long soFarBytes, long totalBytes, int progress);

    public abstract void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int progress);

    public abstract void onCompleted(int taskId, String filePath);

    public abstract void onError(BaseDownloadTask task, Throwable error);

    @Override
    protected void started(BaseDownloadTask task) {
        // The long counts read from the task are used, not the int parameters of the
        // FileDownloader callbacks.
        long soFar = task.getLargeFileSoFarBytes();
        long total = task.getLargeFileTotalBytes();
        onStarted(task.getId(), soFar, total, percent(soFar, total));
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        long soFar = task.getLargeFileSoFarBytes();
        long total = task.getLargeFileTotalBytes();
        onProgress(task.getId(), soFar, total, task.getSpeed(), percent(soFar, total));
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        onCompleted(task.getId(), task.getTargetFilePath());
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        onError(task, e);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }

    static int percent(long soFar, long total) {
        // Whole percent, truncated: 512 of 2048 bytes gives 25, and 999 of 1000 gives 99. A total
        // of zero or less gives 0 instead of dividing by zero.
        return total > 0 ? (int) (soFar * 100 / total) : 0;
    }
}
