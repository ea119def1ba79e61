// Stand-in for the Aliyun short-video SDK (not served by any registry): a recorder that takes parts one by one and joins them into the output file.
package com.aliyun.recorder.supply;

import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;

public interface AliyunIRecorder {

    void setDisplayView(SurfaceView view);

    AliyunIClipManager getClipManager();

    void setMediaInfo(MediaInfo info);

    void setVideoQuality(VideoQuality quality);

    void setGop(int gop);

    void setVideoBitrate(int bitrate);

    void needFaceTrackInternal(boolean need);

    void setFaceTrackInternalMaxFaceCount(int count);

    void setFaceTrackInternalModelPath(String path);

    void setOnFrameCallback(OnFrameCallback callback);

    void setRecordCallback(RecordCallback callback);

    void setOnTextureIdCallback(OnTextureIdCallback callback);

    void setEncoderInfoCallback(EncoderInfoCallback callback);

    void setZoom(float zoom);

    void setBeautyStatus(boolean on);

    void setBeautyLevel(int level);

    int getCameraCount();

    void setCamera(CameraType type);

    void setLight(FlashType type);

    void setMute(boolean mute);

    /** Where the joined recording is written. */
    void setOutputPath(String path);

    /** Starts a new part. */
    void startRecording();

    /** Ends the running part. */
    void stopRecording();

    /** Ends the running part and joins all parts into the output file. */
    void finishRecording();

    /** Drops the running part. */
    void cancelRecording();

    void startPreview();

    void stopPreview();

    void applyFilter(EffectFilter filter);

    void applyMv(EffectBean mv);

    void restartMv();

    void setMusic(String path, long startTime, long duration);

    void destroy();
}
