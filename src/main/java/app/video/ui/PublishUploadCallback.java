/*
 * Receives VOD upload events for a PublishTask and, once the upload finishes, posts the publish
 * request to /video/home/publish with the task's fields and the returned video id. The failure and
 * finish handlers hand their work to a main-looper Handler, so toasts and view calls run on the
 * main thread. The loading state begun by PublishTask ends on upload failure or when the publish
 * request finishes. On publish success it shows a tip, broadcasts on RxBus and exits the view.
 */
package app.video.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import java.util.LinkedHashMap;

import app.net.HttpClient;
import app.net.ResultCallback;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.ToastUtils;

public class PublishUploadCallback extends ResumableVODUploadCallback {

    /**
     * Supplies the presenter and every field of the publish request.
     */
    public final PublishTask task;

    public PublishUploadCallback(PublishTask task) {

        super();
        this.task = task;
    }

    @Override
    public void onUploadStarted(UploadFileInfo uploadFileInfo) {

    }

    @Override
    public void onUploadFailed(UploadFileInfo uploadFileInfo, String s, String s1) {

        // The superclass call runs first; the UI work follows on the main thread.
        super.onUploadFailed(uploadFileInfo, s, s1);

        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {

                ToastUtils.show(task.presenter.mContext, "上传失败，请稍后重试");
                // Ends the loading state that PublishTask.onRequestStart began, because no publish
                // request follows a failed upload.
                task.presenter.onFinishAsync();
            }
        });
    }

    @Override
    public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {

        // Progress is not shown; the superclass call is the only action.
        super.onUploadProgress(uploadFileInfo, uploadedSize, totalSize);
    }

    @Override
    public void onUploadTokenExpired() {

        super.onUploadTokenExpired();
    }

    @Override
    public void onUploadRetry(String i, String s1) {

        super.onUploadRetry(i, s1);
    }

    @Override
    public void onUploadRetryResume() {

        super.onUploadRetryResume();
    }

    @Override
    public void onUploadSucceed(final UploadFileInfo uploadFileInfo) {

        super.onUploadSucceed(uploadFileInfo);
    }

    @Override
    public void onUploadFinished(final UploadFileInfo uploadFileInfo, final VodUploadResult result) {

        super.onUploadFinished(uploadFileInfo, result);

        // Posted to the main looper because the publish callback shows toasts and calls the view.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {

                // The title builder's text is sent as category_id.
                String category = task.titleBuilder.toString();
                String description = task.description;
                // The video id assigned by the upload links the publish request to the uploaded
                // file.
                String videoId = result.getVideoid();
                int musicId = task.musicId;
                int isUncomment = task.isUncomment;
                String topicInfo = task.topicInfo;
                ResultCallback<Object> callback = new ResultCallback<Object>(null) {

                    @Override
                    public void onSuccess(Object result) {

                        String tip;
                        // this.message is the callback's own field, not onError's parameter; when
                        // it is empty a fixed tip is shown instead.
                        String message = this.message;
                        if (TextUtils.isEmpty(message)) tip = "视频已提交审核";
                        else tip = message;
                        ToastUtils.showLong(task.presenter.mContext, tip);
                        // Both the topic and the payload are the publish path.
                        RxBus.get().post("/video/home/publish", "/video/home/publish");
                        // Exits only after a successful publish; on error the view stays open.
                        task.presenter.mView.exit();
                    }

                    @Override
                    public void onError(String message) {

                        super.onError(message);
                        task.presenter.showMessage(message);
                    }

                    @Override
                    public void onFinish() {

                        // Ends the loading state begun by PublishTask.onRequestStart.
                        task.presenter.onFinishAsync();
                    }
                };
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("category_id", category);
                params.put("description", description);
                params.put("video_id", videoId);
                params.put("music_id", musicId);
                params.put("is_uncomment", isUncomment);
                params.put("topic_info", topicInfo);
                HttpClient.post("/video/home/publish", params, callback);
            }
        });
    }
}
