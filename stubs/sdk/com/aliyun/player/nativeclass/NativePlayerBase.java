// Stand-in for the Aliyun player SDK (not served by any registry): a player engine that decodes nothing. It reads the
// media's duration, size and rotation (MediaMetadataRetriever; a URL gives what it can, else 0), keeps the position on
// a clock, and answers prepare/start/pause/seek/stop/release with the state changes and listener calls a player gives,
// in a player's order, posted to the main thread.
package com.aliyun.player.nativeclass;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativePlayerBase {

    /**
     * Stored and read nowhere here; the real SDK uses the black-list type to keep listed devices
     * off hardware decoding.
     */
    private static int blackType = -1;

    public static void setBlackType(int type) {
        blackType = type;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> options = new HashMap<>();
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnPreparedListener preparedListener;
    /**
     * Never called in this stub; the real player reports info events such as buffer and position
     * updates through it.
     */
    private IPlayer.OnInfoListener infoListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnRenderingStartListener renderingStartListener;
    private IPlayer.OnLoadingStatusListener loadingListener;
    private IPlayer.OnSeekCompleteListener seekListener;
    private IPlayer.OnStateChangedListener stateListener;
    /**
     * Never called here, since no subtitles are read; the real player shows and hides subtitles
     * through it.
     */
    private IPlayer.OnSubtitleDisplayListener subtitleListener;
    private IPlayer.OnVideoSizeChangedListener videoSizeListener;
    private IPlayer.OnSnapShotListener snapShotListener;
    private IPlayer.OnTrackReadyListener trackInfoListener;
    private IPlayer.OnTrackChangedListener trackSelectListener;

    private PlayerConfig config = new PlayerConfig();
    private IPlayer.MirrorMode mirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    private IPlayer.RotateMode rotateMode = IPlayer.RotateMode.ROTATE_0;
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private boolean hardwareDecoder = true;
    private boolean log;
    private boolean autoPlay;
    private boolean loop;
    private boolean muted;
    private float speed = 1f;
    private float volume = 1f;
    /**
     * Kept but never drawn on; the real player renders decoded video onto this surface.
     */
    private Surface surface;

    /** Definition given to the media's track; the list player sets it. */
    protected String definition = "";

    private String uri;
    private int state = IPlayer.idle;
    /** Bumped on each new source, stop and release, so that late results of an earlier prepare are dropped. */
    private int generation;
    private boolean rendered;
    private List<TrackInfo> tracks = new ArrayList<>();
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private int videoRotation;
    private long basePosition;
    private long startedAt;

    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            if (state != IPlayer.started) {
                return;
            }
            if (loop) {
                basePosition = 0;
                startedAt = SystemClock.uptimeMillis();
                scheduleEnd();
                return;
            }
            basePosition = duration;
            changeState(IPlayer.completion);
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        }
    };

    /** Sets a new source (a path, a file:// or http(s) URL, or null when there is none); the player is initialized. */
    protected void setSource(String uri) {
        cancel();
        this.uri = uri;
        rendered = false;
        basePosition = 0;
        duration = 0;
        tracks = new ArrayList<>();
        changeState(IPlayer.initalized);
    }

    public void prepare() {
        if (state != IPlayer.initalized && state != IPlayer.stopped) {
            return;
        }
        final int prepareGeneration = generation;
        final String source = uri;
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingListener != null) {
                    loadingListener.onLoadingBegin();
                }
            }
        });
        if (source != null && (source.startsWith("http://") || source.startsWith("https://"))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    readMedia(prepareGeneration, source);
                }
            }, "player-prepare").start();
        } else {
            readMedia(prepareGeneration, source);
        }
    }

    private void readMedia(final int prepareGeneration, String source) {
        final long[] facts = new long[4];
        boolean found = true;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source == null) {
                found = false;
            } else if (source.startsWith("vod:")) {
                // a VOD id: no media to read here
            } else if (source.startsWith("http://") || source.startsWith("https://")) {
                retriever.setDataSource(source, new HashMap<String, String>());
            } else {
                String path = source.startsWith("file://") ? source.substring(7) : source;
                found = new File(path).isFile();
                if (found) {
                    retriever.setDataSource(path);
                }
            }
            if (found) {
                facts[0] = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                facts[1] = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                facts[2] = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                facts[3] = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            }
        } catch (RuntimeException e) {
            // a URL that cannot be read gives no facts: duration 0
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        final boolean ok = found;
        post(new Runnable() {
            @Override
            public void run() {
                if (prepareGeneration != generation) {
                    return;
                }
                if (loadingListener != null) {
                    loadingListener.onLoadingEnd();
                }
                if (!ok) {
                    changeState(IPlayer.error);
                    if (errorListener != null) {
                        errorListener.onError(new ErrorInfo(ErrorCode.ERROR_LOADING_FAILED, "no media at " + uri));
                    }
                    return;
                }
                duration = facts[0];
                videoWidth = (int) facts[1];
                videoHeight = (int) facts[2];
                videoRotation = (int) facts[3];
                tracks = new ArrayList<>();
                tracks.add(new TrackInfo(definition, videoWidth, videoHeight));
                if (trackInfoListener != null) {
                    trackInfoListener.onTrackReady(new MediaInfo(tracks));
                }
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(videoWidth, videoHeight, videoRotation);
                }
                basePosition = 0;
                changeState(IPlayer.prepared);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                }
            }
        });
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void start() {
        if (state == IPlayer.started) {
            return;
        }
        if (state != IPlayer.prepared && state != IPlayer.paused && state != IPlayer.completion && state != IPlayer.stopped) {
            return;
        }
        if (state == IPlayer.completion || state == IPlayer.stopped) {
            basePosition = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        changeState(IPlayer.started);
        if (!rendered) {
            rendered = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (renderingStartListener != null && state == IPlayer.started) {
                        renderingStartListener.onVideoRenderingStart();
                        renderingStartListener.onAudioRenderingStart();
                    }
                }
            });
        }
        scheduleEnd();
    }

    public void pause() {
        if (state != IPlayer.started) {
            return;
        }
        basePosition = getCurrentPosition();
        handler.removeCallbacks(endOfMedia);
        changeState(IPlayer.paused);
    }

    /**
     * The seek takes effect at once with no loading phase, and the listener is always told it
     * completed.
     */
    public void seekTo(int position, IPlayer.SeekMode mode) {
        long target = Math.max(0, position);
        if (duration > 0) {
            target = Math.min(target, duration);
        }
        basePosition = target;
        startedAt = SystemClock.uptimeMillis();
        if (state == IPlayer.started) {
            scheduleEnd();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (seekListener != null) {
                    seekListener.onSeekComplete();
                }
            }
        });
    }

    public void stop() {
        if (state == IPlayer.idle || state == IPlayer.stopped) {
            return;
        }
        cancel();
        basePosition = 0;
        rendered = false;
        changeState(IPlayer.stopped);
    }

    public void release() {
        cancel();
        handler.removeCallbacksAndMessages(null);
        state = IPlayer.idle;
        uri = null;
        surface = null;
    }

    /**
     * Empty here; the real player redraws the current frame onto its surface.
     */
    public void redraw() {
    }

    public void snapShot() {
        final String source = uri;
        final long at = getCurrentPosition();
        post(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = null;
                if (source != null && new File(source).isFile()) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(source);
                        frame = retriever.getFrameAtTime(at * 1000);
                    } catch (RuntimeException ignored) {
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (snapShotListener != null) {
                    snapShotListener.onSnapShot(frame, frame == null ? 0 : frame.getWidth(), frame == null ? 0 : frame.getHeight());
                }
            }
        });
    }

    /**
     * Only reports: the listener gets the track at that index, or a failure, but playback is not
     * switched to another track as the real player would.
     */
    public void selectTrack(final int index) {
        post(new Runnable() {
            @Override
            public void run() {
                if (trackSelectListener == null) {
                    return;
                }
                if (index >= 0 && index < tracks.size()) {
                    trackSelectListener.onChangedSuccess(tracks.get(index));
                } else {
                    trackSelectListener.onChangedFail(null, new ErrorInfo(ErrorCode.ERROR_UNKNOWN, "no track " + index));
                }
            }
        });
    }

    /**
     * The type is ignored and the single stored track is returned, while the real player returns
     * the current track of the type asked for.
     */
    public TrackInfo getCurrentTrackInfo(int type) {
        return tracks.isEmpty() ? null : tracks.get(0);
    }

    public long getCurrentPosition() {
        long position = basePosition;
        if (state == IPlayer.started) {
            position += (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        }
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getDuration() {
        return duration;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        if (duration > 0) {
            long left = (long) ((duration - basePosition) / speed);
            handler.postDelayed(endOfMedia, Math.max(0, left));
        }
    }

    private void cancel() {
        generation++;
        handler.removeCallbacks(endOfMedia);
    }

    private void changeState(final int newState) {
        state = newState;
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(newState);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            post(report);
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Options are kept in the map and read nowhere; the real player applies them to playback.
     */
    public void setOption(String key, String value) {
        options.put(key, value);
    }

    /**
     * Only remembered, because nothing is decoded here.
     */
    public void enableHardwareDecoder(boolean enable) {
        hardwareDecoder = enable;
    }

    public void enableLog(boolean enable) {
        log = enable;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public IPlayer.MirrorMode getMirrorMode() {
        return mirrorMode;
    }

    public void setMirrorMode(IPlayer.MirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public IPlayer.RotateMode getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(IPlayer.RotateMode rotateMode) {
        this.rotateMode = rotateMode;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        if (speed > 0) {
            basePosition = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
            this.speed = speed;
            if (state == IPlayer.started) {
                scheduleEnd();
            }
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoRotation() {
        return videoRotation;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Stored with no audio output, so the volume changes nothing heard; the same holds for mute
     * below.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener l) {
        renderingStartListener = l;
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener l) {
        loadingListener = l;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
        seekListener = l;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener l) {
        stateListener = l;
    }

    public void setOnSubtitleDisplayListener(IPlayer.OnSubtitleDisplayListener l) {
        subtitleListener = l;
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener l) {
        videoSizeListener = l;
    }

    public void setOnSnapShotListener(IPlayer.OnSnapShotListener l) {
        snapShotListener = l;
    }

    public void setOnTrackInfoGetListener(IPlayer.OnTrackReadyListener l) {
        trackInfoListener = l;
    }

    public void setOnTrackSelectRetListener(IPlayer.OnTrackChangedListener l) {
        trackSelectListener = l;
    }
}
