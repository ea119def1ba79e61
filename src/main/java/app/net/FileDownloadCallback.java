/*
 * Forwards a file download's callbacks to a ResultCallback. Upload and download progress, start
 * and finish pass through, a cached response or a failed request becomes an error message, and a
 * received file goes to onSuccess. The callback field must be set before the request starts.
 */
package app.net;

import java.io.File;

import org.lorsanex.footstone.http.callback.FileCallback;
import org.lorsanex.footstone.http.model.Progress;
import org.lorsanex.footstone.http.model.Response;
import org.lorsanex.footstone.http.request.base.Request;
import org.lorsanex.footstone.utils.NetUtils;

public class FileDownloadCallback extends FileCallback {
    public ResultCallback callback;

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        callback.onProgress(progress.currentSize, progress.totalSize, progress.date, progress.speed);
    }

    @Override
    public void onCacheSuccess(Response<File> response) {
        callback.onError("缓存失败");
    }

    /**
     * 统一的请求失败信息提示
     */
    @Override
    public void onError(Response<File> response) {
        // Uses the same connectivity-based messages as ApiCallback.
        if (NetUtils.isConnected()) {
            callback.onError("请求失败");
        } else {
            callback.onError("请检查网络设置");
        }
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
        super.onStart(request);
        callback.onRequestStart();
    }

    /**
     * 统一处理返回结果
     */
    @Override
    public void onSuccess(Response<File> response) {
        File file = response.body();
        // A response with no file body is reported as a download failure.
        if (file != null) {
            callback.onSuccess(file);
        } else {
            callback.onError("下载文件失败");
        }
    }

    @Override
    public void uploadProgress(Progress progress) {
        super.uploadProgress(progress);
        callback.onProgress(progress.currentSize, progress.totalSize, progress.date, progress.speed);
    }
}
