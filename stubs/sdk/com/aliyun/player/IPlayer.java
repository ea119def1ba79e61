// Stand-in for the Aliyun player SDK (not served by any registry): the player interface that app.player.saas.BasePlayer implements.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;

public interface IPlayer {

    int unknow = -1;
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    /**
     * Only the first two of the real SDK's scale modes; it also has a stretch-to-fill mode
     * (SCALE_TO_FILL).
     */
    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL }

    /**
     * Only the no-mirror mode; the real SDK also has horizontal and vertical mirroring.
     */
    enum MirrorMode { MIRROR_MODE_NONE }

    /**
     * Only no rotation; the real SDK also offers 90, 180 and 270 degrees.
     */
    enum RotateMode { ROTATE_0 }

    enum SeekMode { Accurate, Inaccurate }

    interface OnPreparedListener { void onPrepared(); }

    interface OnInfoListener { void onInfo(InfoBean infoBean); }

    interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    interface OnCompletionListener { void onCompletion(); }

    interface OnRenderingStartListener {
        void onVideoRenderingStart();

        void onAudioRenderingStart();

        void onSubtitleRenderingStart();
    }

    interface OnVideoSizeChangedListener { void onVideoSizeChanged(int width, int height, int rotation); }

    interface OnTrackReadyListener { void onTrackReady(MediaInfo info); }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnSeekCompleteListener { void onSeekComplete(); }

    interface OnSubtitleDisplayListener {
        void onSubtitleShow(long id, String data);

        void onSubtitleHide(long id);
    }

    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);

        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnSnapShotListener { void onSnapShot(Bitmap bitmap, int width, int height); }

    interface OnStateChangedListener { void onStateChanged(int newState); }

    TrackInfo currentTrack(int i);

    void enableHardwareDecoder(boolean enable);

    void enableLog(boolean enable);

    PlayerConfig getConfig();

    long getDuration();

    MediaInfo getMediaInfo();

    MirrorMode getMirrorMode();

    RotateMode getRotateMode();

    ScaleMode getScaleMode();

    float getSpeed();

    int getVideoHeight();

    int getVideoRotation();

    int getVideoWidth();

    float getVolume();

    boolean isAutoPlay();

    boolean isLoop();

    boolean isMute();

    void pause();

    void prepare();

    void redraw();

    void release();

    void reset();

    void seekTo(long position);

    void seekTo(long position, SeekMode mode);

    void selectTrack(int i);

    void setAutoPlay(boolean autoPlay);

    void setConfig(PlayerConfig config);

    void setDisplay(SurfaceHolder surfaceHolder);

    void setLoop(boolean loop);

    void setMirrorMode(MirrorMode mirrorMode);

    void setMute(boolean mute);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnLoadingStatusListener(OnLoadingStatusListener l);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnSnapShotListener(OnSnapShotListener l);

    void setOnStateChangedListener(OnStateChangedListener l);

    void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l);

    void setOnTrackChangedListener(OnTrackChangedListener l);

    void setOnTrackReadyListener(OnTrackReadyListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    void setRotateMode(RotateMode rotateMode);

    void setScaleMode(ScaleMode scaleMode);

    void setSpeed(float speed);

    void setSurface(Surface surface);

    void setTraceId(String id);

    void setVolume(float volume);

    void snapshot();

    void start();

    void stop();
}
