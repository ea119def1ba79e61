/*
 * Hosts a camera preview, a control overlay, a countdown overlay and a progress timeline around an
 * Aliyun recorder, and exposes the recorder's settings as public fields and setters. Every
 * constructor runs initViews, which builds the child views, creates the recorder and clip manager,
 * applies the encoding fields, and hands this view to the support callbacks and listeners that
 * share its public state. Many setters store a value and push it to the recorder, rebuilding
 * MediaInfo when size, ratio or codec change. toggleRecording starts or stops a take through the
 * control view, and applyEffects replays the stored filter, MV and music into the recorder.
 */
package cn.cyrodor.library.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.video.config.RecordConfig;
import app.ui.record.support.EncoderInfoCallback;
import app.ui.record.support.ControlEventListener;
import app.ui.record.support.FrameCallback;
import app.ui.record.support.GestureListener;
import app.ui.record.support.HelperListener;
import app.ui.record.support.LoadingDialog;
import app.ui.record.support.RecordCallback;
import app.ui.record.support.RecordHelper;
import app.ui.record.support.RecordState;
import app.ui.record.support.SurfaceTouchListener;
import app.ui.record.support.TextureIdCallback;

import cn.cyrodor.library.R;
import cn.cyrodor.library.widget.RecordTimelineView;

import com.aliyun.common.utils.CommonUtil;
import com.aliyun.common.utils.StorageUtils;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.utils.ToastUtils;

@SuppressWarnings("ALL")
public class AliyunSVideoRecordView extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

    public static final String TAG = AliyunSVideoRecordView.class.getSimpleName();

    /**
     * Read by getVideoWidth: 0, 1, 2 and 3 give widths 360, 480, 540 and 720, and any other value
     * falls back to 540.
     */
    public int resolutionMode = 2;

    /**
     * Read by getVideoHeight: 0 is 4:3, 1 is square and 2 is 16:9. With the defaults 2 and 2 the
     * recorded frame is 540 by 960.
     */
    public int ratioMode = 2;

    public VideoQuality videoQuality = RecordConfig.VIDEO_QUALITY;

    public int gop = 125;

    public int bitrate = 2000;

    public VideoCodecs videoCodec = RecordConfig.VIDEO_CODEC;

    /**
     * These limits go to the clip manager and the timeline in initViews. Change them later through
     * setMinRecordTime and setMaxRecordTime so that both stay in step.
     */
    public int minRecordTime = 5000;

    public int maxRecordTime = 15000;


    /**
     * Created in initViews from the constructor; applyEffects uses it without a null check, so it
     * relies on initViews having run.
     */
    public AliyunIRecorder recorder;

    public AliyunIClipManager clipManager;
    public RecordHelper helper;
    public boolean isRecording;


    /**
     * onScale adds the change in the detector's scale factor since the previous event to zoom.
     * zoom is kept in the 0 to 1 range that is passed to the recorder.
     */
    public float lastScaleFactor;

    public float zoom;

    public int recordCount;

    public RecordTimelineView timelineView;



    public ControlView controlView;

    public AlivcCountDownView countDownView;

    public AsyncTask<Void, Void, Void> loadTask;
    public AsyncTask<Void, Void, Void> prepareTask;
    public AsyncTask<Void, Void, Void> saveTask;
    public AsyncTask<Void, Void, Void> finishRecordingTask;
    public AsyncTask<Void, Void, Void> initTask;
    public AsyncTask<Void, Void, Void> effectTask;
    public AsyncTask<Void, Void, Void> previewTask;
    /**
     * Set while the music picker is open, and when every part has been deleted.
     */
    public boolean musicSelViewShown;
    public boolean recordCleared;

    public LoadingDialog progressDialog;

    /**
     * Keyed by effect kind: 1 is filter, 2 is MV, 3 is music. LinkedHashMap keeps insertion order,
     * so applyEffects replays entries in the order they were first put. A map holds one value per
     * key, so at most one of each kind is replayed.
     */
    @SuppressLint("UseSparseArrays")
    public LinkedHashMap<Integer, Object> effects = new LinkedHashMap<>();

    public byte[] frameBytes;
    public int frameIndex;
    public int frameCount;
    public CompleteListener mCompleteListener;
    public BackClickListener backClickListener;
    public ControlViewListener controlViewListener;
    public boolean ready;

    public EffectBean effectMusic;
    public EffectPaster effectPaster;
    public EffectBean getEffectMusic() {
        return effectMusic;
    }


    public AliyunSVideoRecordView(Context context) {
        super(context);
        // The default flash type is read but not kept
        FlashType flashType = RecordConfig.CameraConfig.FLASH_TYPE;
        ready = true;
        // Field initializers run before the constructor body, so initViews sees the default
        // resolution, ratio, quality, GOP, bitrate, codec and duration values.
        initViews();
    }
    public AliyunSVideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FlashType flashType = RecordConfig.CameraConfig.FLASH_TYPE;
        ready = true;
        initViews();
    }

    public AliyunSVideoRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FlashType flashType = RecordConfig.CameraConfig.FLASH_TYPE;
        ready = true;
        initViews();
    }

    /**
     * A mode not listed keeps the 540 set before the switch.
     */
    private int getVideoWidth() {
        int width = 540;
        switch (this.resolutionMode) {
            case 0:
                width = 360;
                break;

            case 1:
                width = 480;
                break;

            case 2:
                width = 540;
                break;

            case 3:
                width = 720;
                break;
        }
        return width;
    }

    /**
     * Derives the height from the width with integer arithmetic. Mode 0 gives width*4/3, mode 2
     * gives width*16/9, and mode 1 or any other value leaves the frame square. For a width of 720,
     * mode 0 gives 960 and mode 2 gives 1280.
     */
    private int getVideoHeight() {
        int height = getVideoWidth();
        switch (this.ratioMode) {
            case 1:
                break;
            case 0:
                height = height * 4 / 3;
                break;
            case 2:
                height = height * 16 / 9;
                break;
        }
        return height;
    }

    /**
     * Builds a new MediaInfo on each call from the current resolution, ratio and codec fields,
     * with a fixed frame rate of 35 and CRF 0. Setters re-send it to the recorder after any of
     * those fields change.
     */
    private MediaInfo getMediaInfo() {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setVideoWidth(getVideoWidth());
        mediaInfo.setVideoHeight(getVideoHeight());
        mediaInfo.setVideoCodec(videoCodec);
        mediaInfo.setFps(35);
        mediaInfo.setCrf(0);
        Logger.e("Orrin MediaInfo" + mediaInfo.getVideoWidth() + "Orrin MediaInfo" + mediaInfo.getVideoWidth());
        return mediaInfo;
    }

    public SurfaceView surfaceView;

    /**
     * Child order matters: RelativeLayout draws later children on top, so the preview goes first
     * and the controls, countdown and timeline lie over it. The recorder must exist before its
     * clip manager is read, and the timeline is set up after the clip manager's limits so that it
     * can read them back.
     */
    public final void initViews() {
        surfaceView = new SurfaceView(getContext());
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), this);
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
        surfaceView.setOnTouchListener(new SurfaceTouchListener(this,scaleGestureDetector,gestureDetector));
        addView(surfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controlView = new ControlView(getContext());
        controlView.setControlViewListener(new ControlEventListener(this));
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Centered full-size overlay that stays hidden until its start is called.
        if (countDownView == null) {
            countDownView = new AlivcCountDownView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(countDownView, layoutParams);
        }
        recorder = AliyunRecorderCreator.getRecorderInstance(getContext());
        recorder.setDisplayView(surfaceView);
        clipManager = recorder.getClipManager();
        clipManager.setMaxDuration(maxRecordTime);
        clipManager.setMinDuration(minRecordTime);
        recorder.setMediaInfo(getMediaInfo());
        recorder.setVideoQuality(videoQuality);
        recorder.setGop(gop);
        recorder.setVideoBitrate(bitrate);

        // Face tracking runs inside the recorder for up to two faces, using the model path set at
        // the end of this method.
        recorder.needFaceTrackInternal(true);
        recorder.setFaceTrackInternalMaxFaceCount(2);
        recorder.setOnFrameCallback(new FrameCallback(this));
        recorder.setRecordCallback(new RecordCallback(this));
        recorder.setOnTextureIdCallback(new TextureIdCallback(this));
        recorder.setEncoderInfoCallback(new EncoderInfoCallback(this));

        helper = new RecordHelper(getContext().getApplicationContext());
        helper.helperListener = new HelperListener(this);

        timelineView = new RecordTimelineView(getContext());
        LayoutParams timelineViewLp = new LayoutParams(
                LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_3));
        timelineView.setColors(R.color.colorTheme, R.color.colorPrimary, R.color.colorWhite, R.color.transparent);
        // Reads the limits back from the clip manager, not from the fields.
        timelineView.setMaxDuration(clipManager.getMaxDuration());
        timelineView.setMinDuration(clipManager.getMinDuration());
        addView(timelineView, timelineViewLp);

        final String path = StorageUtils.getCacheDirectory(getContext()).getAbsolutePath() + File.separator;
        recorder.setFaceTrackInternalModelPath(path+"/model");


    }


    /**
     * ScaleGestureDetector keeps accumulating its scale factor while onScale returns false, so the
     * step is the difference from the previous call. Example: factor 1.0 at begin, then 1.2 and
     * 1.5, add 0.2 and 0.3 and take zoom from 0 to 0.5.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor() - lastScaleFactor;
        zoom += scaleFactor;
        lastScaleFactor = detector.getScaleFactor();
        if (zoom < 0) {
            zoom = 0.0f;
        }
        if (zoom > 1) {
            zoom = 1.0f;
        }
        recorder.setZoom(zoom);
        return false;
    }

    /**
     * Returning true accepts the gesture, and storing the factor here makes the first onScale step
     * start from it.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        lastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }


    public void setBeautyStatus(boolean isChecked) {
        if (recorder != null) {
            recorder.setBeautyStatus(isChecked);
        }
    }

    public void setFlashType(FlashType lightSwitch) {
    }


    /**
     * On a device with one camera, the request is forced to BACK before it is stored and sent to
     * the recorder.
     */
    public void setCameraType(CameraType cameraType) {
        if (recorder.getCameraCount() == 1) {
            cameraType = CameraType.BACK;
        }
        this.cameraType = cameraType;
        if (recorder != null) {
            recorder.setCamera(cameraType);
        }
    }

    public CameraType cameraType = RecordConfig.CameraConfig.CAMERA_TYPE;

    public void setOnControlViewListener(ControlViewListener listener) {
        this.controlViewListener = listener;
    }

    /**
     * Width and height come from getMediaInfo, so a resolution change needs a new MediaInfo.
     */
    public void setResolutionMode(int resolutionMode) {
        this.resolutionMode = resolutionMode;
        if (recorder != null) {
            recorder.setMediaInfo(getMediaInfo());
        }
    }


    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
        if (recorder != null) {
            recorder.setVideoQuality(videoQuality);
        }
    }

    public void setGop(int gop) {
        this.gop = gop;
        if (recorder != null) {
            recorder.setGop(gop);
        }
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
        if (recorder != null) {
            recorder.setVideoBitrate(bitrate);
        }
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
        if (recorder != null) {
            recorder.setMediaInfo(getMediaInfo());
        }
    }

    /**
     * Besides rebuilding MediaInfo, resizes the preview: its height comes from the screen width in
     * pixels, and its width stays as laid out. On a screen 1080 pixels wide, mode 1 gives 1080,
     * mode 0 gives 1440, and mode 2 or any other mode gives 1920.
     */
    public void setRatioMode(int ratioMode) {
        this.ratioMode = ratioMode;
        if (recorder != null) {
            recorder.setMediaInfo(getMediaInfo());
        }

        if (surfaceView != null) {
            // Expects the preview to carry RelativeLayout params, which initViews gives it when
            // adding it.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) surfaceView.getLayoutParams();
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = 0;
            switch (this.ratioMode) {
                case 1:
                    height = width;
                    break;
                case 0:
                    height = width * 4 / 3;
                    break;
                case 2:
                    height = width * 16 / 9;
                    break;
                default:
                    height = width * 16 / 9;
                    break;
            }
            layoutParams.height = height;
            surfaceView.setLayoutParams(layoutParams);
        }
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.mCompleteListener = completeListener;
    }

    public interface CompleteListener {
        void onClick();
    }

    public void setBackClickListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setBeautyLevel(int progress) {
        if (recorder != null) {
            recorder.setBeautyLevel(progress);
        }
    }


    /**
     * Keeps the clip manager and the timeline on the same minimum; setMaxRecordTime below does the
     * same for the maximum.
     */
    public void setMinRecordTime(int minRecordTime) {
        this.minRecordTime = minRecordTime;

        if (clipManager != null) {
            clipManager.setMinDuration(minRecordTime);
        }

        if (timelineView != null) {
            timelineView.setMinDuration(minRecordTime);
        }
    }


    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;

        if (clipManager != null) {
            clipManager.setMaxDuration(maxRecordTime);
        }

        if (timelineView != null) {
            timelineView.setMaxDuration(maxRecordTime);
        }
    }

    public void setRecordMode(int mode) {
    }


    public void setRecordMute(boolean isMute) {
        if (recorder != null) {
            recorder.setMute(isMute);
        }
    }


    public void setNeedClip(boolean mNeedClip) {
    }


    /**
     * One entry point for start and stop. Low free space blocks starting; the toast says disk
     * space is short.
     */
    public static void toggleRecording(AliyunSVideoRecordView view) {
        // The free-space check guards only the start path; when isRecording is true, the next
        // branch stops instead.
        if (!view.isRecording && CommonUtil.SDFreeSize() < 50 * 1000000) {
            ToastUtils.show(view.getContext(), "剩余磁盘空间不足");
        }else if (view.isRecording) {
            view.controlView.setRecordState(RecordState.STOP);
        } else if (view.recorder != null) {
            view.controlView.setRecordState(RecordState.RECORDING);
            view.controlView.setRecording(true);
            
            // Takes go in a video folder under the cache directory, which is created on first use.
            String path = StorageUtils.getCacheDirectory(view.getContext()) + "/video/";
            
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Each take is named from the current time in milliseconds, so separate starts write
            // separate files.
            path = path + "Vidora_" + System.currentTimeMillis() + ".mp4";
            view.recorder.setOutputPath(path);
            view.recorder.startRecording();

            long time = System.currentTimeMillis();

            Log.d(TAG, "startRecording isStopToCompleteDuration:" + view.stopToCompleteDuration);
            // The torch is turned on after recording starts, and only when the controls show flash
            // ON and the back camera is selected.
            if (view.controlView.getFlashType() == FlashType.ON &&
                view.controlView.getCameraType() == CameraType.BACK) {
                view.recorder.setLight(FlashType.TORCH);
            }
        }
    }

    /**
     * The control buttons; each does nothing unless overridden.
     */
    public interface ControlViewListener {
        default void onBackClick() {
        }

        default void onRecordClick() {
        }

        default void onCountDownClick() {
        }

        default void onDeleteClick() {
        }

        default void onCompleteClick() {
        }

        default void onMusicClick() {
        }

        default void onImportClick() {
        }

        default void onCameraSwitch() {
        }
    }

    public static void refreshEffects(AliyunSVideoRecordView view) {
        view.applyEffects();
    }

    /**
     * Needs recorder to be set. Entries are replayed in map order; keys other than 1, 2 and 3 are
     * ignored, and an empty map sends nothing.
     */
    public final void applyEffects() {
        if (!effects.isEmpty()) {
            for (Map.Entry<Integer, Object> entry : effects.entrySet()) {
                int key = entry.getKey();
                switch (key) {
                    case 1:
                        recorder.applyFilter((EffectFilter) entry.getValue());
                        break;
                    case 2:
                        // While mvDisabled is set, the stored MV stays in the map but is not
                        // applied.
                        if (!mvDisabled)
                            recorder.applyMv((EffectBean) entry.getValue());
                        break;
                    case 3:
                        EffectBean music = (EffectBean) entry.getValue();
                        if (music != null) {
                            recorder.setMusic(music.getPath(), music.getStartTime(), music.getDuration());
                        }else{
                            recorder.setMusic(null, 0, 0);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Checked each time applyEffects runs, so clearing it and calling refreshEffects applies the
     * kept MV again.
     */
    public boolean mvDisabled;


    /**
     * doInBackground calls finishRecording on a background thread through a weak reference and
     * does nothing if the view has been collected. onPostExecute then runs on the UI thread and
     * dismisses the progress dialog if one is set.
     */
    public class FinishRecordingTask extends AsyncTask<Void, Void, Void> {

        public WeakReference<AliyunSVideoRecordView> viewRef;

        public FinishRecordingTask(AliyunSVideoRecordView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public Void doInBackground(Void... params) {
            AliyunSVideoRecordView view = viewRef.get();
            if (view != null) {
                view.recorder.finishRecording();
                Log.e(TAG, "finishRecording");
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    public boolean stopToCompleteDuration;

    /**
     * Takes milliseconds, drops any remainder under a second and prints mm:ss, adding a leading
     * hour field only when hours are above zero. Hours under 10, minutes and seconds are
     * zero-padded to two digits. 75000 gives 01:15. 3725000 is 3725 seconds, or 1 hour and 2
     * minutes, and gives 01:02:05. Negative input falls into every zero branch and gives 00:00.
     */
    public String formatDuration(long duration) {
        long second = duration / 1000;
        long s, min, h;
        s = second % 60;
        min = second / 60;
        h = min / 60;
        min %= 60;

        StringBuilder showtimeBuilder = new StringBuilder();

        if (h > 9) {
            showtimeBuilder.append(h).append(":");
        } else if (h > 0) {
            showtimeBuilder.append("0").append(h).append(":");
        }

        if (min > 9) {
            showtimeBuilder.append(min).append(":");
        } else if (min > 0) {
            showtimeBuilder.append("0").append(min).append(":");
        } else {
            showtimeBuilder.append("00").append(":");
        }

        if (s > 9) {
            showtimeBuilder.append(s);
        } else if (s > 0) {
            showtimeBuilder.append("0").append(s);
        } else {
            showtimeBuilder.append("00");
        }

        return showtimeBuilder.toString();
    }

    public interface BackClickListener {
        void onClick();
    }

    public void setFilterList(String[] filterlist) {
    }
}
