/*
 * Saves a video to the device gallery with a watermark. The activity reads the video JSON and
 * three ints from its intent or saved state, then takes one of three paths. If the watermarked
 * output already exists in DCIM, it only notifies and finishes. If the raw file is cached, it
 * composes at once. Otherwise it downloads the file to the cache through DownloadManager and
 * passes both paths to DownloadProgressCallback. composeVideo imports the clip into the editor,
 * stamps the watermark in two corners, encodes to the DCIM path, registers the file with
 * MediaStore and calls finishAndNotify. editor is the shared resource: finishAndNotify,
 * cancelAndFinish and onDestroy each release it and set it to null.
 */
package cn.cyrodor.minivideo.view.dialog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import base.core.library.download.DownloadManager;
import base.core.library.download.DownloadTask;
import app.home.model.VideoInfo;
import app.ui.dialog.DownloadProgressCallback;

import cn.cyrodor.library.widget.CircleProgressBar;
import cn.cyrodor.minivideo.R;

import com.alibaba.fastjson.JSON;
import com.aliyun.common.utils.StorageUtils;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.FileUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 描述：下载视频
 */
public class DownloadDialog extends FragmentActivity {

    /**
     * Recycled in onDestroy if set; the watermark code uses its own local bitmap.
     */
    public Bitmap           bitmap;
    /**
     * The task registered with DownloadManager for this video; its id and path decide whether a
     * new run is started.
     */
    public DownloadTask     downloadTask     = null;
    public FrameLayout      composeLayout;
    public CircleProgressBar progressBar;
    public TextView         progressText;
    public ImageView        closeButton;
    /**
     * Non-null only between its creation in composeVideo and its release by finishAndNotify,
     * cancelAndFinish or onDestroy.
     */
    public AliyunIEditor    editor           = null;
    public Context          context;
    public String           jsonData;
    /**
     * index and sourceType only feed the event string in finishAndNotify; localFlag 0 selects that
     * event, and any other value selects a toast.
     */
    public int              sourceType;
    public int              index;
    public int              localFlag;
    public VideoInfo        videoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        Bundle args = null;
        // Saved state wins over intent extras. Keys p0 to p3 match those written in
        // onSaveInstanceState, so a recreated activity resumes with the same video.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() == null) {
                args = new Bundle();
            } else {
                args = getIntent().getExtras();
            }
        } else {
            args = savedInstanceState;
        }
        sourceType = args.getInt("p0", 0);
        jsonData = args.getString("p1", "");
        index = args.getInt("p2", 0);
        localFlag = args.getInt("p3", 0);
        // If the JSON is empty or parses to null, a failure toast is shown and the activity
        // finishes before any view is looked up.
        if (!TextUtils.isEmpty(jsonData)) {
            videoInfo = JSON.parseObject(jsonData, VideoInfo.class);
        }
        if (videoInfo == null) {
            ToastUtils.show(this, "分享失败，请稍候重试~");
            finish();
            return;
        }

        context = this;
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview);
        composeLayout = (FrameLayout) findViewById(R.id.fl_cover);
        progressBar = (CircleProgressBar) findViewById(R.id.pb_progress);
        progressText = (TextView) findViewById(R.id.tv_progress);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        progressBar.setProgress(0);
        progressText.setText("0%");
        // The close handler only hides the overlay and resets progress to 0%; it neither stops the
        // editor nor finishes.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (composeLayout != null) {
                    composeLayout.setVisibility(View.GONE);
                    progressText.setText("0%");
                    progressBar.setProgress(0);
                }
            }
        });
        // An empty click listener makes the overlay consume taps, so they do not reach the views
        // beneath it.
        composeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
        // Suffixes longer than four characters fall back to ".mp4": ".mp4" is kept, while ".mpeg"
        // becomes ".mp4".
        String suffix = FileUtils.getFileSuffix(videoInfo.media_url, true);
        if (suffix.length() > 4) {
            suffix = ".mp4";
        }
        // Both names are built from ali_video_id and the suffix, so a video already saved or
        // cached is found again on a later run. The cache sits under the app files directory in
        // "video"; the output goes to DCIM on external storage.
        String cacheFile = StorageUtils.getFilesDirectory(context).getAbsolutePath() + "/video/" +
                "Acme小视频_" + videoInfo.ali_video_id + suffix;
        String outputFile = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Acme小视频_" + videoInfo.ali_video_id + suffix;
        // Order matters: an existing output skips all work, and a cached raw file skips only the
        // download.
        if (FileUtils.isFileExists(outputFile)) {
            finishAndNotify();
        } else if (FileUtils.isFileExists(cacheFile)) {
            composeVideo(cacheFile, outputFile);
        } else {
            DownloadManager.getInstance().init();
            DownloadTask newTask = new DownloadTask();
            newTask.setUrl(videoInfo.media_url);
            newTask.setDownload("" + videoInfo.item_id);
            newTask.setName(videoInfo.description);
            newTask.setIsunzip(0);
            // A zero duration becomes 15000, the same fallback composeVideo uses for the clip end
            // time.
            newTask.setDuration(videoInfo.duration == 0L ? 15000L : videoInfo.duration);
            newTask.setPath(cacheFile);
            newTask.setDescription(videoInfo.getOwnerInfo().getShowName());
            newTask.setEffectType(9);
            downloadTask = DownloadManager.getInstance().addTask(newTask, videoInfo
                    .media_url);
            // If this task is already running, nothing is started and this activity attaches no
            // callback.
            if (DownloadManager.getInstance().isTaskRunning(downloadTask.getTaskId(),
                    downloadTask.getPath())) {
                Logger.e("Rowan DownloaderManager isDownloading：" + downloadTask.getPath());
            } else {
                Logger.e("Rowan DownloaderManager startTask：" + downloadTask.getTaskId() + " "
                        + downloadTask.getPath());
                DownloadManager.getInstance().startTask(downloadTask.getTaskId(),
                        new DownloadProgressCallback(this, cacheFile, outputFile));
            }
        }
    }

    /**
     * 完成后通知
     */
    public void finishAndNotify() {
        // With localFlag 0, "index_sourceType_itemId" is posted under the "VideoInfo" tag; for
        // example, index 3, sourceType 1 and item 42 give "3_1_42".
        if (localFlag == 0) {
            RxBus.get().post("VideoInfo", index + "_" + sourceType + "_" + videoInfo.item_id);
        } else {
            ToastUtils.show(context,"视频已保存至本地，请到相册查看");
        }
        // The editor is released without cancelCompose here; the completion path cancels it just
        // before calling this method.
        if (editor != null) {
            editor.onDestroy();
            editor = null;
        }
        finish();
    }

    /**
     * 取消合成
     */
    public final void cancelAndFinish() {
        // Used on failure: any compose in progress is cancelled before the editor is destroyed,
        // then the activity finishes.
        if (editor != null) {
            editor.cancelCompose();
            editor.onDestroy();
            editor = null;
        }
        finish();
    }

    /**
     * 合成带水印的视频
     */
    public void composeVideo(final String srcFile, final String outFile) {
        try {
            // The output is fixed at 720x1280, 30 fps and hardware H.264; the watermark geometry
            // below reads its width and height back from these params.
            AliyunVideoParam mVideoParam = new AliyunVideoParam.Builder()
                    .gop(250)
                    .bitrate(0)
                    .crf(0)
                    .frameRate(30)
                    .outputWidth(720)
                    .outputHeight(1280)
                    .videoQuality(VideoQuality.SD)
                    .videoCodec(VideoCodecs.H264_HARDWARE)
                    .build();
            final AliyunIImport importEditor = AliyunImportCreator.getImportInstance(context);
            importEditor.setVideoParam(mVideoParam);
            AliyunVideoClip videoClip = new AliyunVideoClip.Builder()
                    .source(srcFile)
                    .startTime(0)
                    .endTime(videoInfo.duration == 0L ? 15000L : videoInfo
                            .duration)
                    .displayMode(AliyunDisplayMode.DEFAULT).build();
            importEditor.addMediaClip(videoClip);
            // The import step produces the project configuration path that the editor is created
            // from.
            String projectJson = importEditor.generateProjectConfigure();
            editor = AliyunEditorFactory.creatAliyunEditor(Uri.fromFile(new File(projectJson)), new EditorCallBack() {

                @Override
                public void onPlayProgress(long currentTimeStamp, long timestamp) {
                    Logger.e("Rowan AliyunIEditor#onPlayProgress：" + currentTimeStamp + " " + timestamp);
                }

                @Override
                public void onError(int errorCode) {

                    Logger.e("Rowan AliyunIEditor#onError：" + errorCode);
                }

                @Override
                public void onDataReady() {
                    Logger.e("Rowan AliyunIEditor#onDataReady");
                }

                @Override
                public void onEnd(int status) {

                    Logger.e("Rowan AliyunIEditor#onEnd：" + status);
                }

                @Override
                public int onTextureRender(int textureId, int width, int height) {

                    Logger.e("Rowan AliyunIEditor#onTextureRender：" + textureId + " " + width + " "
                            + height);
                    return 0;
                }

                @Override
                public int onCustomRender(int textureId, int width, int height) {

                    Logger.e("Rowan AliyunIEditor#onCustomRender：" + textureId + " " + width + " "
                            + height);
                    return 0;
                }
            });
            editor.init(null, context.getApplicationContext());
            // 设置填充效果
            editor.setFillBackgroundColor(0xFFFFFFFF);
            File file = new File(StorageUtils.getFilesDirectory(context)
                    .getAbsolutePath(), "image");
            if (!file.exists()) {
                file.mkdirs();
            }
            // 水印
            String wmPath = file.getAbsolutePath() + File.separator + "icon.png";
            // The watermark PNG is written once from the drawable and then reused. On failure the
            // partial file is deleted, so the existence check recreates it next time, and the
            // exception is rethrown to the outer catch, which shows a toast and cancels.
            if (!FileUtils.isFileExists(wmPath)) {
                FileOutputStream fileOutputStream = null;
                try {
                    Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(
                            R.drawable.ic_video_watermark)).getBitmap();// 从资源中获取bitmap
                    fileOutputStream = new FileOutputStream(wmPath);
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                    fileOutputStream.write(bs.toByteArray());
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    new File(wmPath).delete();
                    throw e;
                }
            }
            // Position and size are fractions of the frame; x and y are half the scaled image size
            // plus a 24-pixel margin. For 720x1280: size 288, w = 0.3, h ≈ 0.0556, x = (108 +
            // 24)/720 ≈ 0.183, y ≈ (35.6 + 24)/1280 ≈ 0.047.
            int width = mVideoParam.getOutputWidth();
            int height = mVideoParam.getOutputHeight();
            float size = 0.4f * width;
            float w = (float) size * 0.75f / (float) width;
            float h = (float) (size / 3.0333333f) * 0.75f / (float) height;
            float x = (float) (size * 0.75f * 0.5f + 24f) / (float) width;
            float y = (float) (size / 3.0333333f * 0.75f * 0.5f + 24f) / (float) height;
            EffectPicture pictureLT = new EffectPicture(wmPath);
            pictureLT.x = x;
            pictureLT.y = y;
            pictureLT.width = w;
            pictureLT.height = h;
            pictureLT.start = 0L;
            // Both watermark images span the whole edited duration.
            pictureLT.end = editor.getDuration();
            editor.addImage(pictureLT);
            EffectPicture pictureRB = new EffectPicture(wmPath);
            // The second copy mirrors the first through the frame centre, e.g. x ≈ 0.817, y ≈
            // 0.953.
            pictureRB.x = 1f - x;
            pictureRB.y = 1f - y;
            pictureRB.width = w;
            pictureRB.height = h;
            pictureRB.start = 0L;
            pictureRB.end = editor.getDuration();
            editor.addImage(pictureRB);
            // 视频合成
            int result = editor.compose(mVideoParam, outFile,
                    new AliyunIComposeCallBack() {

                        @Override
                        public void onComposeProgress(final int progress) {

                            Logger.e("Rowan onComposeProgress：" + progress);
                            // UI changes are posted to the main looper, so views and finishing are
                            // only touched on the main thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    // Compose progress is shown in the 50–100% range; for example,
                                    // 40 becomes 70%.
                                    progressText.setText((progress / 2 + 50) + "%");
                                    progressBar.setProgress(progress / 2 + 50);
                                }
                            });
                        }

                        @Override
                        public void onComposeError(int errorCode) {

                            Logger.e("Rowan onComposeError：" + errorCode);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtils.show(context, "下载视频失败，请重试");
                                    cancelAndFinish();
                                }
                            });
                        }

                        @Override
                        public void onComposeCompleted() {

                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                @Override
                                public void run() {
                                    // editor is null if cancelAndFinish or onDestroy ran before
                                    // this posted task, and the result is then ignored.
                                    if (editor == null) {
                                        return;
                                    }
                                    // 取消合成，释放合成资源
                                    editor.cancelCompose();
                                    // 合成完毕后更新到相册
                                    File videoFile = new File(outFile);
                                    // datetaken is in milliseconds, while date_modified and
                                    // date_added are in seconds. duration is the editor duration
                                    // divided by 1000. The insert makes the file visible to the
                                    // gallery.
                                    long duration = editor.getDuration() / 1000L;
                                    ContentResolver contentResolver = context.getContentResolver();
                                    long currentTimeMillis = System.currentTimeMillis();
                                    ContentValues values = new ContentValues();
                                    values.put("title", videoFile.getName());
                                    values.put("_display_name", videoFile.getName());
                                    values.put("datetaken", Long.valueOf(currentTimeMillis));
                                    values.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000L));
                                    values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000L));
                                    values.put("duration", Long.valueOf(duration));
                                    values.put("_data", videoFile.getAbsolutePath());
                                    values.put("_size", Long.valueOf(videoFile.length()));
                                    values.put("mime_type", "video/mp4");
                                    contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                    finishAndNotify();
                                }
                            });
                        }
                    });
            // A non-zero return means compose did not start; on zero the overlay is shown while
            // the callbacks report progress.
            if (result != 0) {
                ToastUtils.show(context, "下载视频失败，请重试");
                cancelAndFinish();
            } else {
                // 开始显示合成界面
                composeLayout.setVisibility(View.VISIBLE);
                Logger.e("Rowan compose：" + outFile);
            }
        } catch (Exception e) {
            // Any setup exception, including the rethrown watermark error, ends the same way as a
            // compose error.
            ToastUtils.show(context, "下载视频异常，请重试");
            cancelAndFinish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these four values are saved. videoInfo is parsed again from jsonData on recreation,
        // and download or compose progress is not kept.
        outState.putInt("p0", sourceType);
        outState.putString("p1", jsonData);
        outState.putInt("p2", index);
        outState.putInt("p3", localFlag);
    }

    @Override
    public void onDestroy() {
        // Releases the editor if it is still held, cancelling any compose in progress first.
        if (editor != null) {
            editor.cancelCompose();
            editor.onDestroy();
            editor = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }
}
