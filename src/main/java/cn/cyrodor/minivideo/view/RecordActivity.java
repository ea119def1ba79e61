/*
 * Hosts the short-video recording screen. initView starts two background tasks: one copies the
 * bundled asset folders into the cache directory, and the other lists filter files into
 * filterPaths. It then reads recording, encoding and clip settings from the launching Intent,
 * pushes them into the bound AliyunSVideoRecordView, and keeps the encoding and compose settings
 * in recordConfig. Lifecycle callbacks drive the view's recorder: onResume starts preview and
 * keeps the screen on, onPause cancels an active recording and stops preview, and onDestroy
 * cancels pending tasks and destroys the recorder. onStart registers a call-state listener that
 * onStop removes, and results for request codes 2001 and 2002 change the music effect or delete
 * recorded clips.
 */
package cn.cyrodor.minivideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import butterknife.BindView;

import app.video.config.RecordConfig;
import app.video.media.EditParamHolder;
import app.video.core.util.CountDownFinishListener;
import app.ui.record.support.LoadingDialog;
import app.video.core.util.PhoneStateMonitor;
import app.ui.record.support.RecordState;
import app.video.core.util.ResourceHelper;
import app.video.ui.CameraPermissionPresenter;
import app.video.ui.PermissionsView;
import app.ui.callback.RecordActivityListener;

import cn.cyrodor.library.record.AliyunSVideoRecordView;
import cn.cyrodor.library.record.ControlView;
import cn.cyrodor.library.widget.RecordTimelineView;
import cn.cyrodor.minivideo.R;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

import java.io.File;
import java.lang.ref.WeakReference;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.ToastUtils;

public class RecordActivity extends ActionBarActivity<CameraPermissionPresenter>
        implements PermissionsView {
    //AliyunSVideoRecordView控件
    @BindView(R.id.record_view) public AliyunSVideoRecordView videoRecordView;

    /**
     * Handle returned by executeOnExecutor in initView, kept so onDestroy can cancel the copy.
     */
    public AsyncTask<Void, Void, Void> copyTask;
    public AsyncTask<Void, Void, Void> filterLoadTask;
    /**
     * Filled by loadFilterPaths on a worker thread. Index 0 is null and each later slot is a full
     * path under the cache "filter" directory. It stays null when that directory is missing or
     * empty.
     */
    public String[] filterPaths;

    // 通话状态监听
    public PhoneStateMonitor phoneStateListener;
    /**
     * Read in onRestart to warn that recording is muted during a call.
     */
    public boolean inCall = false;

    // 音乐ID
    public int musicId = 0;
    /**
     * Built at the end of initView from the same Intent values given to the view. Its maxDuration
     * and minDuration hold the compose durations, not the record limits.
     */
    public EditParamHolder recordConfig;
    public String videoTopic;

    // AsyncTask copy相关文件
    public static class ResourceCopyTask extends AsyncTask<Void, Void, Void> {

        public LoadingDialog loadingDialog;
        /**
         * The weak reference lets the activity be collected while the copy runs; doInBackground
         * skips all work if it already was.
         */
        public WeakReference<RecordActivity> activityRef;

        /**
         * Creates and shows a dialog that neither a back press nor an outside touch can close, so
         * it must be constructed on the main thread, as initView does.
         */
        public ResourceCopyTask(RecordActivity activity) {
            activityRef = new WeakReference<>(activity);

            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setMessage("资源拷贝中....");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.type = 0;
            loadingDialog.show();

        }


        /**
         * Sets the shared static ResourceHelper paths, then copies the "minivideo" and
         * "AliyunEditorDemo" asset folders, then ensures both directories exist. Each path ends in
         * a separator: a cacheRoot of "/x/cache/" gives a minivideoPath of "/x/cache/minivideo/".
         */
        @Override
        public Void doInBackground(Void... voids) {
            RecordActivity activity = activityRef.get();
            if (activity != null) {

                ResourceHelper.cacheRoot = StorageUtils.getCacheDirectory(
                        activity).getAbsolutePath() + File.separator;

                ResourceHelper.minivideoPath =   ResourceHelper.cacheRoot + "minivideo"+ File.separator;
                ResourceHelper.editorPath =   ResourceHelper.cacheRoot + "AliyunEditorDemo"+ File.separator;

                File minivideoDirectory = new File(ResourceHelper.minivideoPath);
                File editorDirectory = new File(ResourceHelper.editorPath);

                ResourceHelper.copyAssets(activity, "minivideo");
                ResourceHelper.copyAssets(activity, "AliyunEditorDemo");

                minivideoDirectory.mkdirs();
                editorDirectory.mkdirs();

                ResourceHelper.makeDirs(ResourceHelper.cacheRoot + "minivideo");
                ResourceHelper.makeDirs(ResourceHelper.cacheRoot+ "AliyunEditorDemo");

            }
            return null;
        }

        /**
         * Runs on the main thread and closes the loading dialog; AsyncTask skips this method when
         * the task was cancelled, as onDestroy does.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loadingDialog.dismiss();
        }
    }

    // 滤镜加载
    public static class FilterLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Weak so a pending filter scan does not keep a finished activity alive.
         */
        public final WeakReference<RecordActivity> activityRef;

        public FilterLoadTask(RecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Delegates to loadFilterPaths, which writes filterPaths from this worker thread; no
         * completion callback is defined, so nothing is told when the list is ready.
         */
        @Override
        public Void doInBackground(Void... voids) {
            RecordActivity activity = activityRef.get();
            if (activity != null) {
                loadFilterPaths(activity);
            }
            return null;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_record;
    }

    @Override
    public void initPresenter() {
        if (mPresenter != null) {
            CameraPermissionPresenter presenter = (CameraPermissionPresenter) mPresenter;
            presenter.initPresenter(this);
        }
    }

    @Override public boolean useLightMode() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // THREAD_POOL_EXECUTOR lets the filter scan and the asset copy run in parallel instead of
        // queueing on AsyncTask's default serial executor.
        filterLoadTask =
                new FilterLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        copyTask =
                new ResourceCopyTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Every setting falls back to the default shown when the Intent lacks that extra;
        // Serializable extras fall back to RecordConfig constants after a null check.
        int resolutionMode =
                getIntent().getIntExtra("video_resolution", 2);
        int ratioMode =
                getIntent().getIntExtra("video_ratio", 2);

        VideoQuality videoQuality =
                (VideoQuality) getIntent().getSerializableExtra("video_quality");
        if (videoQuality == null) {
            videoQuality = RecordConfig.VIDEO_QUALITY;
        }
        int videoGop = getIntent().getIntExtra("video_gop", 125);
        int videoBitrate = getIntent().getIntExtra("video_bitrate", 2000);
        VideoCodecs videoCodec =
                (VideoCodecs) getIntent().getSerializableExtra("video_codec");
        if (videoCodec == null) {
            videoCodec = RecordConfig.VIDEO_CODEC;
        }
        int frameRate = getIntent().getIntExtra("video_framerate", 25);
        VideoDisplayMode cropMode =
                (VideoDisplayMode) getIntent().getSerializableExtra("crop_mode");
        if (cropMode == null) {
            cropMode = RecordConfig.CROP_MODE;
        }

        // These two values become the view's record limits, separate from the compose durations
        // read further down.
        int maxRecordTime = getIntent().getIntExtra("max_duration", 15000);
        int minRecordTime = getIntent().getIntExtra("min_duration", 5000);
        int recordMode =
                getIntent().getIntExtra("record_mode", 2);
        // Null when the Intent has no "filter_list" extra, and passed on to setFilterList
        // unchanged.
        String[] effectParams = getIntent().getStringArrayExtra("filter_list");
        int beautyLevel =
                getIntent().getIntExtra("beauty_level", 50);
        boolean beautyStatus =
                getIntent().getBooleanExtra("beauty_status", false);
        CameraType cameraType =
                (CameraType) getIntent().getSerializableExtra("camera_type");
        if (cameraType == null) {
            cameraType = RecordConfig.CameraConfig.CAMERA_TYPE;
        }
        FlashType flashType =
                (FlashType) getIntent().getSerializableExtra("falsh_type");
        if (flashType == null) {
            flashType = RecordConfig.CameraConfig.FLASH_TYPE;
        }
        boolean needClip =
                getIntent().getBooleanExtra("need_clip", true);

        //---------------------分段录制配置----------------------------
        int maxDuration = getIntent().getIntExtra("max_video_duration", 15000);
        int minDuration = getIntent().getIntExtra("min_video_duration", 3000);
        int minCropDuration =
                getIntent().getIntExtra("min_crop_duration", 3000);
        boolean needRecord = getIntent().getBooleanExtra("need_record", false);
        int sortMode =
                getIntent().getIntExtra("sort_mode", 2);

        // 合成时长参数
        int maxComposeDuration = getIntent().getIntExtra("max_compose_duration", 15000);
        int minComposeDuration = getIntent().getIntExtra("min_compose_duration", 5000);

        videoTopic=getIntent().getStringExtra("video_topic");
        //传递参数给RecordView
        videoRecordView.setResolutionMode(resolutionMode);
        videoRecordView.setRatioMode(ratioMode);
        videoRecordView.setVideoQuality(videoQuality);
        videoRecordView.setGop(videoGop);
        videoRecordView.setBitrate(videoBitrate);
        videoRecordView.setVideoCodec(videoCodec);

        videoRecordView.setMaxRecordTime(maxRecordTime);
        videoRecordView.setMinRecordTime(minRecordTime);
        videoRecordView.setRecordMode(recordMode);
        videoRecordView.setFilterList(effectParams);
        videoRecordView.setBeautyLevel(beautyLevel);
        videoRecordView.setBeautyStatus(beautyStatus);


        videoRecordView.setCameraType(cameraType);
        videoRecordView.setFlashType(flashType);
        videoRecordView.setNeedClip(needClip);

        videoRecordView.setOnControlViewListener(new AliyunSVideoRecordView.ControlViewListener() {
                });


        // Only encoding settings plus crop and compose durations go into the holder. frameRate and
        // cropMode are stored only here and are never given to the view.
        EditParamHolder builder = new EditParamHolder(null);
        builder.resolutionMode = resolutionMode;
        builder.ratioMode = ratioMode;
        builder.videoQuality = videoQuality;
        builder.frameRate = frameRate;
        builder.gop = videoGop;
        builder.bitrate = videoBitrate;
        builder.videoCodec = videoCodec;
        builder.cropMode = cropMode;
        builder.minCropDuration = minCropDuration;
        builder.maxDuration = maxComposeDuration;
        builder.minDuration = minComposeDuration;
        recordConfig=builder;
    }

    @Override public boolean useRxBus() {
        return true;
    }

    /**
     * Runs on the main thread when an event is posted under this tag, which requires useRxBus to
     * return true. The message text is ignored and the screen exits.
     */
    @Subscribe(tags = @Tag("/video/home/publish"), thread = ThreadMode.MAIN_THREAD)
    public void rxPublishVideo(String message){
        exit();
    }

    // 资源加载
    public static void loadFilterPaths(RecordActivity activity) {
        // Lists the "filter" subdirectory of the app cache directory. File.list returns null when
        // the directory does not exist, so both that case and an empty folder leave filterPaths
        // untouched.
        String filterRoot = StorageUtils.getCacheDirectory(activity).getAbsolutePath()
                + File.separator;
        File filterDir = new File(new File(filterRoot), "filter");

        String[] paths = filterDir.list();
        if (paths == null || paths.length == 0) {
            return;
        }


        // One extra slot at index 0 is set to null and the files shift up by one: files a and b
        // give [null, dir/a, dir/b].
        activity.filterPaths = new String[paths.length + 1];
        activity.filterPaths[0] = null;
        for (int i = 0, len = paths.length; i < len; i++) {
            activity.filterPaths[i + 1] = filterDir.getPath() + File.separator + paths[i];
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 2001, a MUSIC extra of 1 selects a track and any other value clears the music.
        // Whether or not the result was OK, the music panel is hidden and effects are reapplied.
        if(requestCode == 2001){
            if (resultCode == Activity.RESULT_OK) {

                int type = data.getIntExtra("MUSIC", 0);

                // 3 为音乐特效在特效表中的键
                if (type == 1) {
                    musicId = data.getIntExtra("MUSIC_ID", 0);
                    String path = data.getStringExtra("MUSIC_PATH");
                    int startTime = data.getIntExtra("MUSIC_START_TIME", 0);
                    // The previous entry under key 3 is removed before the new bean is stored, and
                    // the music duration is set to the view's maxRecordTime.
                    if (videoRecordView.effectMusic != null) {
                        videoRecordView.effects.remove(3);
                    }
                    videoRecordView.effectMusic = new EffectBean();
                    videoRecordView.effectMusic.setPath(path);
                    videoRecordView.effectMusic.setStartTime((long) startTime);
                    videoRecordView.effectMusic.setDuration(videoRecordView.maxRecordTime);
                    videoRecordView.effects.put(3, videoRecordView.effectMusic);
                } else {
                    musicId = 0;
                    if (videoRecordView.effectMusic != null) {
                        videoRecordView.effects.remove(3);
                    }
                    // Key 3 stays in the map with a null value instead of being absent.
                    videoRecordView.effects.put(3, null);
                }
            }
            videoRecordView.controlView.setMusicSelViewShow(false);
            videoRecordView.musicSelViewShown = false;
            videoRecordView.applyEffects();
        }else if(requestCode==2002 && resultCode == Activity.RESULT_OK){
            AliyunIClipManager clipManager = videoRecordView.clipManager;
            if (clipManager != null) {
                clipManager.deleteAllPart();
                if (clipManager.getDuration() < clipManager.getMinDuration()) {
                    ControlView controlView = videoRecordView.controlView;
                    if (controlView != null) {
                        controlView.setCompleteEnable(false);
                    }
                }
                if (clipManager.getDuration() == 0) {
                    RecordTimelineView timelineView = videoRecordView.timelineView;
                    // Stored clip durations are cleared only when there are at least two of them;
                    // invalidate redraws the timeline either way.
                    if (timelineView.clipDurations.size() >= 2) {
                        timelineView.clipDurations.clear();
                    }
                    timelineView.invalidate();
                    videoRecordView.controlView.setHasRecordPiece(false);
                    // The flag makes onPause clear the applied MV and onResume reapply effects.
                    videoRecordView.recordCleared = true;
                }
            }
            finish();
        }

    }

    /**
     * Cancels the view's init, load and effect tasks and destroys the recorder before
     * super.onDestroy. This activity's copy and filter tasks are cancelled afterwards;
     * cancel(true) also interrupts a task that is already running.
     */
    @Override public void onDestroy() {
        if (videoRecordView.initTask != null) {
            videoRecordView.initTask.cancel(true);
            videoRecordView.initTask = null;
        }
        if (videoRecordView.loadTask != null) {
            videoRecordView.loadTask.cancel(true);
            videoRecordView.loadTask = null;
        }
        if (videoRecordView.effectTask != null) {
            videoRecordView.effectTask.cancel(true);
            videoRecordView.effectTask = null;
        }
        if (videoRecordView.recorder != null) {
            videoRecordView.recorder.destroy();
            Log.i(AliyunSVideoRecordView.TAG, "destroy");
        }
        if (videoRecordView.helper != null) {
            // Detaches the helper's listener so the helper no longer references it after
            // destruction.
            videoRecordView.helper.helperListener = null;
        }
        super.onDestroy();

        if(copyTask!=null) {
            copyTask.cancel(true);
            copyTask = null;
        }

        if (filterLoadTask != null) {
            filterLoadTask.cancel(true);
            filterLoadTask = null;
        }
    }

    /**
     * Steps run in order. A countdown still in READY is set back to STOP, and a recording in
     * progress is cancelled. Only then is preview stopped and the pending preview task cancelled.
     */
    @Override
    public void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ControlView controlView = videoRecordView.controlView;
        if (controlView != null && videoRecordView.countDownView != null
                && controlView.getRecordState().equals(RecordState.READY)) {
            controlView.setRecordState(RecordState.STOP);
            controlView.setRecording(false);
        }
        // Once all clips were deleted, the applied MV is cleared by passing null.
        if (videoRecordView.recordCleared) {
            videoRecordView.recorder.applyMv(null);
        }
        if (controlView != null && controlView.getRecordState().equals(RecordState.RECORDING)) {
            videoRecordView.recorder.cancelRecording();
        }
        videoRecordView.recorder.stopPreview();
        if (videoRecordView.previewTask != null) {
            videoRecordView.previewTask.cancel(true);
            videoRecordView.previewTask = null;
        }
        if (videoRecordView.helper != null) {
            videoRecordView.helper.disable();
        }
        super.onPause();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPresenter != null) {
            CameraPermissionPresenter helper = (CameraPermissionPresenter) mPresenter;
            helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override public void onRestart() {
        super.onRestart();
        if (inCall) {
            ToastUtils.show(this, "通话中, 录制时静音");
        }
    }

    /**
     * Preview restarts only when the recorder exists. The complete button is enabled exactly when
     * the recorded duration has reached the clip manager's minimum: 4000 against 5000 leaves it
     * disabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AliyunIRecorder recorder = videoRecordView.recorder;
        if (recorder != null) {
            recorder.startPreview();
            if (videoRecordView.recordCleared) {
                videoRecordView.applyEffects();
            }
            if (videoRecordView.clipManager.getDuration() >= videoRecordView.clipManager.getMinDuration()) {
                videoRecordView.controlView.setCompleteEnable(true);
            } else {
                videoRecordView.controlView.setCompleteEnable(false);
            }
        }
        if (videoRecordView.helper != null
                && videoRecordView.helper.canDetectOrientation()) {
            videoRecordView.helper.enable();
        }
        // These listeners are set again on every resume, replacing earlier ones; the back click
        // goes through onBackPressed.
        videoRecordView.countDownView.setOnCountDownFinishListener(
                new CountDownFinishListener(videoRecordView));
        videoRecordView.setBackClickListener(new AliyunSVideoRecordView.BackClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });

        videoRecordView.setCompleteListener(new AliyunSVideoRecordView.CompleteListener() {
            @Override
            public void onClick() {
            }
        } );
    }

    /**
     * Registers only when no monitor exists, so a second onStart without onStop adds nothing. Any
     * exception from creating or registering the call-state listener is printed and ignored. The
     * RecordActivityListener is attached to the monitor either way.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (phoneStateListener == null) {
            PhoneStateMonitor monitor = new PhoneStateMonitor(this);
            phoneStateListener = monitor;
            Context context = monitor.contextRef.get();
            if (context != null) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    try {
                        monitor.stateListener = new PhoneStateMonitor.StateListener(monitor);
                        telephonyManager.listen(monitor.stateListener,
                                PhoneStateListener.LISTEN_CALL_STATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            phoneStateListener.setOnPhoneStateChangeListener(
                    new RecordActivityListener(this));
        }
    }

    /**
     * Undoes onStart: detaches the callback and unregisters the call-state listener with
     * LISTEN_NONE. It then clears both weak references and nulls the field so the next onStart
     * builds a fresh monitor.
     */
    @Override public void onStop() {
        super.onStop();
        if (phoneStateListener != null) {
            phoneStateListener.setOnPhoneStateChangeListener(null);
            PhoneStateMonitor monitor = phoneStateListener;
            PhoneStateMonitor.StateListener stateListener = monitor.stateListener;
            if (stateListener != null) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
                }
                WeakReference<PhoneStateMonitor> monitorRef = stateListener.monitorRef;
                if (monitorRef != null) {
                    monitorRef.clear();
                    stateListener.monitorRef = null;
                }
                monitor.stateListener = null;
            }
            WeakReference<Context> contextRef = monitor.contextRef;
            if (contextRef != null) {
                contextRef.clear();
                monitor.contextRef = null;
            }
            monitor.onPhoneStateChangeListener = null;
            phoneStateListener = null;
        }
    }
}
