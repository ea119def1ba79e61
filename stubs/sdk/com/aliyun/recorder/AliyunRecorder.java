// Stand-in for the Aliyun short-video SDK (not served by any registry): a recorder with no camera (a device). A part
// lasts from startRecording to stopRecording on the clock and is kept as a file holding no frames; finishRecording
// joins the parts into the output file. Progress comes every 100 ms on the main thread; a part stops at the maximum.
package com.aliyun.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.EncoderInfoCallback;
import com.aliyun.recorder.supply.OnFrameCallback;
import com.aliyun.recorder.supply.OnTextureIdCallback;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

class AliyunRecorder implements AliyunIRecorder, AliyunIClipManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<File> partFiles = new ArrayList<>();
    private final List<Long> partDurations = new ArrayList<>();
    private RecordCallback recordCallback;
    private String outputPath;
    private int maxDuration = Integer.MAX_VALUE;
    private int minDuration;
    private boolean recording;
    private long partStartedAt;
    private boolean previewing;
    private MediaInfo mediaInfo;
    private VideoQuality quality;
    private int gop;
    private int bitrate;
    private CameraType camera = CameraType.BACK;
    private FlashType light = FlashType.OFF;
    private boolean mute;
    private float zoom;
    private boolean beauty;
    private int beautyLevel;
    private EffectFilter filter;
    private EffectBean mv;
    private String musicPath;
    private long musicStart;
    private long musicDuration;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long total = recordedDuration() + runningDuration();
            if (recordCallback != null) {
                recordCallback.onProgress(total);
            }
            if (total >= maxDuration) {
                stopRecording();
                if (recordCallback != null) {
                    recordCallback.onMaxDuration();
                }
                return;
            }
            handler.postDelayed(this, 100);
        }
    };

    AliyunRecorder(Context context) {
    }

    private long recordedDuration() {
        long total = 0;
        for (long duration : partDurations) {
            total += duration;
        }
        return total;
    }

    private long runningDuration() {
        return recording ? SystemClock.uptimeMillis() - partStartedAt : 0;
    }

    @Override
    public void startRecording() {
        if (recording || outputPath == null) {
            return;
        }
        recording = true;
        partStartedAt = SystemClock.uptimeMillis();
        handler.postDelayed(progress, 100);
    }

    @Override
    public void stopRecording() {
        if (!recording) {
            return;
        }
        final long duration = Math.min(runningDuration(), maxDuration - recordedDuration());
        recording = false;
        handler.removeCallbacks(progress);
        boolean valid = duration > 0;
        if (valid) {
            // Each kept part is an empty file, so the joined output holds no frames, unlike the
            // real SDK, which writes encoded camera video into its parts.
            File part = new File(outputPath + ".part" + partFiles.size());
            part.getParentFile().mkdirs();
            try {
                new FileOutputStream(part).close();
                partFiles.add(part);
                partDurations.add(duration);
            } catch (IOException e) {
                valid = false;
            }
        }
        final boolean kept = valid;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback != null) {
                    recordCallback.onComplete(kept, duration);
                }
            }
        });
    }

    @Override
    public void finishRecording() {
        stopRecording();
        final String path = outputPath;
        final boolean joined = path != null && join(new File(path));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordCallback == null) {
                    return;
                }
                if (joined) {
                    recordCallback.onFinish(path);
                } else {
                    recordCallback.onError(-1);
                }
            }
        });
    }

    private boolean join(File output) {
        File dir = output.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[64 * 1024];
            for (File part : partFiles) {
                try (InputStream in = new FileInputStream(part)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void cancelRecording() {
        recording = false;
        handler.removeCallbacks(progress);
    }

    @Override
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    @Override
    public int getMaxDuration() {
        return maxDuration;
    }

    @Override
    public int getMinDuration() {
        return minDuration;
    }

    @Override
    public int getDuration() {
        return (int) recordedDuration();
    }

    @Override
    public void deletePart() {
        if (!partFiles.isEmpty()) {
            int last = partFiles.size() - 1;
            partFiles.remove(last).delete();
            partDurations.remove(last);
        }
    }

    @Override
    public void deleteAllPart() {
        while (!partFiles.isEmpty()) {
            deletePart();
        }
    }

    @Override
    public AliyunIClipManager getClipManager() {
        return this;
    }

    @Override
    public void setRecordCallback(RecordCallback callback) {
        recordCallback = callback;
    }

    @Override
    public void setOutputPath(String path) {
        outputPath = path;
    }

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public void startPreview() {
        // Here this only sets a flag and opens no camera, unlike the real SDK, which starts the
        // camera preview.
        previewing = true;
    }

    @Override
    public void stopPreview() {
        previewing = false;
    }

    @Override
    public void destroy() {
        cancelRecording();
        handler.removeCallbacksAndMessages(null);
        recordCallback = null;
        previewing = false;
    }

    /**
     * The view is ignored in this stub, while the real SDK draws the camera preview into it.
     */
    @Override
    public void setDisplayView(SurfaceView view) {
    }

    @Override
    public void setMediaInfo(MediaInfo info) {
        mediaInfo = info;
    }

    @Override
    public void setVideoQuality(VideoQuality quality) {
        this.quality = quality;
    }

    @Override
    public void setGop(int gop) {
        this.gop = gop;
    }

    @Override
    public void setVideoBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    @Override
    public void needFaceTrackInternal(boolean need) {
    }

    @Override
    public void setFaceTrackInternalMaxFaceCount(int count) {
    }

    @Override
    public void setFaceTrackInternalModelPath(String path) {
    }

    @Override
    public void setOnFrameCallback(OnFrameCallback callback) {
    }

    @Override
    public void setOnTextureIdCallback(OnTextureIdCallback callback) {
    }

    @Override
    public void setEncoderInfoCallback(EncoderInfoCallback callback) {
    }

    /**
     * Zoom, beauty, camera, light, mute, filter, MV and music are only stored in this stub and
     * change nothing in the output, unlike the real SDK, which applies them to the recording.
     */
    @Override
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    @Override
    public void setBeautyStatus(boolean on) {
        beauty = on;
    }

    @Override
    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    @Override
    public void setCamera(CameraType type) {
        camera = type;
    }

    @Override
    public void setLight(FlashType type) {
        light = type;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void applyFilter(EffectFilter filter) {
        this.filter = filter;
    }

    @Override
    public void applyMv(EffectBean mv) {
        this.mv = mv;
    }

    @Override
    public void restartMv() {
    }

    @Override
    public void setMusic(String path, long startTime, long duration) {
        musicPath = path;
        musicStart = startTime;
        musicDuration = duration;
    }
}
