/*
 * Wraps a native player, built by the subclass's createPlayer, and an AliVcPlayerConan performance
 * module behind the IPlayer interface. The constructor registers one relay object per callback
 * kind with the native player; each relay holds this player weakly and forwards the event to
 * whichever listener field is set at that moment, so the setOn...Listener methods only swap a
 * field and never touch the native player. Most control and query methods delegate straight to
 * nativePlayer, but getMediaInfo returns the copy cached by TrackReadyRelay. start() and stop()
 * also switch conan's cycle event on and off, and release() frees the native player, destroys
 * conan and clears the listener fields so late callbacks are dropped.
 */
package app.player.saas;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.conan.AliVcPlayerConan;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.NativePlayerBase;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;

import java.lang.ref.WeakReference;

/*
 * 播放器基类
 */

public abstract class BasePlayer implements IPlayer {

    /**
     * Assigned only in the constructor from createPlayer and used by every delegating method;
     * nothing in this class reassigns it, including release().
     */
    public NativePlayerBase nativePlayer = null;
    /**
     * Created in the constructor; setTraceId, start, stop and release still test it for null, so
     * without it those calls skip only the reporting part.
     */
    public AliVcPlayerConan conan = null;
    /**
     * Last MediaInfo delivered through TrackReadyRelay; it stays null until the native player
     * first reports its tracks, and getMediaInfo returns it.
     */
    public MediaInfo mediaInfo = null;


    /**
     * Caller's listener, replaced by setOnPreparedListener at any time and cleared by release();
     * while it is null the relay drops prepared events.
     */
    public OnPreparedListener preparedListener = null;
    /**
     * Field initializers run before the constructor body, so this relay already exists when the
     * constructor registers it with nativePlayer.
     */
    public OnPreparedListener preparedRelay = new PreparedRelay(this);

    /**
     * Pattern shared by every relay below: a static nested class carries no hidden reference to
     * BasePlayer, and the WeakReference lets the player be collected even though the native side
     * keeps the relay registered. Owner and listener are looked up on each event, so a collected
     * owner or a null listener just drops it.
     */
    public static class PreparedRelay implements OnPreparedListener {

        /**
         * get() returns null once the owning BasePlayer has been collected.
         */
        public WeakReference<BasePlayer> owner;

        public PreparedRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onPrepared() {
            // Read once into a local so the owner cannot disappear between the null check and the
            // forwarded call.
            BasePlayer player = owner.get();

            if (player != null && player.preparedListener != null) {
                player.preparedListener.onPrepared();
            }
        }
    }


    public OnInfoListener infoListener = null;
    public OnInfoListener infoRelay = new InfoRelay(this);

    /**
     * Forwards each InfoBean unchanged, using the same weak-owner lookup as PreparedRelay.
     */
    public static class InfoRelay implements OnInfoListener {

        public WeakReference<BasePlayer> owner;

        public InfoRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onInfo(InfoBean infoBean) {
            BasePlayer player = owner.get();

            if (player != null && player.infoListener != null) {
                player.infoListener.onInfo(infoBean);
            }
        }
    }


    public OnErrorListener errorListener = null;
    public OnErrorListener errorRelay = new ErrorRelay(this);

    /**
     * Passes native ErrorInfo through unchanged; with no errorListener set, errors are discarded
     * without any other trace.
     */
    public static class ErrorRelay implements OnErrorListener {

        public WeakReference<BasePlayer> owner;

        public ErrorRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onError(ErrorInfo errorInfo) {
            BasePlayer player = owner.get();

            if (player != null && player.errorListener != null) {
                player.errorListener.onError(errorInfo);
            }
        }
    }


    public OnCompletionListener completionListener = null;
    public OnCompletionListener completionRelay = new CompletionRelay(this);

    /**
     * Completion reaches the caller only if completionListener is set at the moment the native
     * player reports it.
     */
    public static class CompletionRelay implements OnCompletionListener {

        public WeakReference<BasePlayer> owner;

        public CompletionRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onCompletion() {
            BasePlayer player = owner.get();

            if (player != null && player.completionListener != null) {
                player.completionListener.onCompletion();
            }
        }
    }


    public OnRenderingStartListener renderingStartListener = null;
    public OnRenderingStartListener renderingStartRelay = new RenderingStartRelay(this);

    /**
     * One listener receives all three rendering-start events; each method checks it separately, so
     * replacing the listener between events takes effect at once.
     */
    public static class RenderingStartRelay implements OnRenderingStartListener {

        public WeakReference<BasePlayer> owner;

        public RenderingStartRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onVideoRenderingStart() {
            BasePlayer player = owner.get();

            if (player != null && player.renderingStartListener != null) {
                player.renderingStartListener.onVideoRenderingStart();
            }
        }

        @Override
        public void onAudioRenderingStart() {
            BasePlayer player = owner.get();

            if (player != null && player.renderingStartListener != null) {
                player.renderingStartListener.onAudioRenderingStart();
            }
        }

        @Override
        public void onSubtitleRenderingStart() {
            BasePlayer player = owner.get();

            if (player != null && player.renderingStartListener != null) {
                player.renderingStartListener.onSubtitleRenderingStart();
            }
        }
    }


    public OnVideoSizeChangedListener videoSizeListener = null;
    public OnVideoSizeChangedListener videoSizeRelay = new VideoSizeRelay(this);

    /**
     * Width, height and rotation are forwarded in the native order with no adjustment for
     * rotation.
     */
    public static class VideoSizeRelay implements OnVideoSizeChangedListener {

        public WeakReference<BasePlayer> owner;

        public VideoSizeRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onVideoSizeChanged(int width, int height, int rotation) {
            BasePlayer player = owner.get();

            if (player != null && player.videoSizeListener != null) {
                player.videoSizeListener.onVideoSizeChanged(width, height, rotation);
            }
        }
    }


    public OnTrackReadyListener trackReadyListener = null;
    public OnTrackReadyListener trackReadyRelay = new TrackReadyRelay(this);

    /**
     * Unlike the other relays, it stores the MediaInfo on the owner even when no
     * trackReadyListener is set, so getMediaInfo works without a listener.
     */
    public static class TrackReadyRelay implements OnTrackReadyListener {

        public WeakReference<BasePlayer> owner;

        public TrackReadyRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onTrackReady(MediaInfo info) {
            BasePlayer player = owner.get();

            if (player != null) {

                // Cached before forwarding, so a listener that calls getMediaInfo inside
                // onTrackReady already sees the new info.
                player.mediaInfo = info;

                if (player.trackReadyListener != null) {
                    player.trackReadyListener.onTrackReady(info);
                }
            }
        }
    }


    public OnLoadingStatusListener loadingListener = null;
    public OnLoadingStatusListener loadingRelay = new LoadingStatusRelay(this);

    /**
     * Begin, progress and end go to one listener; percent and netSpeed are passed on without range
     * checks.
     */
    public static class LoadingStatusRelay implements OnLoadingStatusListener {

        public WeakReference<BasePlayer> owner;

        public LoadingStatusRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onLoadingBegin() {
            BasePlayer player = owner.get();

            if (player != null && player.loadingListener != null) {
                player.loadingListener.onLoadingBegin();
            }
        }


        @Override
        public void onLoadingProgress(int percent, float netSpeed) {
            BasePlayer player = owner.get();

            if (player != null && player.loadingListener != null) {
                player.loadingListener.onLoadingProgress(percent, netSpeed);
            }
        }

        @Override
        public void onLoadingEnd() {
            BasePlayer player = owner.get();

            if (player != null && player.loadingListener != null) {
                player.loadingListener.onLoadingEnd();
            }
        }

    }


    public OnSeekCompleteListener seekListener = null;
    public OnSeekCompleteListener seekRelay = new SeekCompleteRelay(this);

    /**
     * Only signals that a seek finished; the position is not carried, so listeners query
     * getCurrentPosition if they need it.
     */
    public static class SeekCompleteRelay implements OnSeekCompleteListener {

        public WeakReference<BasePlayer> owner;

        public SeekCompleteRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onSeekComplete() {
            BasePlayer player = owner.get();

            if (player != null && player.seekListener != null) {
                player.seekListener.onSeekComplete();
            }
        }
    }


    public OnSubtitleDisplayListener subtitleListener = null;
    public OnSubtitleDisplayListener subtitleRelay = new SubtitleDisplayRelay(this);

    /**
     * Show and hide arrive as separate calls keyed by the same id; the relay does not track which
     * ids are on screen.
     */
    public static class SubtitleDisplayRelay implements OnSubtitleDisplayListener {

        public WeakReference<BasePlayer> owner;

        public SubtitleDisplayRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onSubtitleShow(long id, String data) {
            BasePlayer player = owner.get();

            if (player != null && player.subtitleListener != null) {
                player.subtitleListener.onSubtitleShow(id, data);
            }
        }

        @Override
        public void onSubtitleHide(long id) {
            BasePlayer player = owner.get();

            if (player != null && player.subtitleListener != null) {
                player.subtitleListener.onSubtitleHide(id);
            }
        }

    }


    public OnTrackChangedListener trackChangedListener = null;
    public OnTrackChangedListener trackChangedRelay = new TrackChangedRelay(this);

    /**
     * Success and failure of a track switch both go to trackChangedListener; the failure path also
     * carries the ErrorInfo.
     */
    public static class TrackChangedRelay implements OnTrackChangedListener {

        public WeakReference<BasePlayer> owner;

        public TrackChangedRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onChangedSuccess(TrackInfo trackInfo) {
            BasePlayer player = owner.get();

            if (player != null && player.trackChangedListener != null) {
                player.trackChangedListener.onChangedSuccess(trackInfo);
            }
        }

        @Override
        public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {
            BasePlayer player = owner.get();

            if (player != null && player.trackChangedListener != null) {
                player.trackChangedListener.onChangedFail(trackInfo, errorInfo);
            }
        }
    }


    public OnSnapShotListener snapShotListener = null;
    public OnSnapShotListener snapShotRelay = new SnapShotRelay(this);

    /**
     * Delivers the result of snapshot() together with its width and height, passing the Bitmap on
     * as received.
     */
    public static class SnapShotRelay implements OnSnapShotListener {

        public WeakReference<BasePlayer> owner;

        public SnapShotRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onSnapShot(Bitmap bitmap, int width, int height) {
            BasePlayer player = owner.get();
            if (player != null && player.snapShotListener != null) {
                player.snapShotListener.onSnapShot(bitmap, width, height);
            }
        }
    }


    public OnStateChangedListener stateListener = null;
    public OnStateChangedListener stateRelay = new StateChangedRelay(this);

    /**
     * Forwards the native int state code without mapping it.
     */
    public static class StateChangedRelay implements OnStateChangedListener {

        public WeakReference<BasePlayer> owner;

        public StateChangedRelay(BasePlayer o) {
            owner = new WeakReference<BasePlayer>(o);
        }


        @Override
        public void onStateChanged(int newState) {
            BasePlayer player = owner.get();

            if (player != null && player.stateListener != null) {
                player.stateListener.onStateChanged(newState);
            }
        }
    }


    /**
     * createPlayer runs first, from inside this constructor, so an override sees subclass fields
     * before their initializers have run and must rely only on its arguments. The report id is set
     * last because it reads from conan, which must exist by then.
     */
    public BasePlayer(Context context, String appid) {
        nativePlayer = createPlayer(context, appid);

        // 创建性能测试模块
        conan = new AliVcPlayerConan(context.getApplicationContext(), appid);
        // 设置sdk版本信息
        conan.setVersion(AliPlayerFactory.getSdkVersion());
        // 启动性能测试模块
        conan.setupConan();

        // 回调接口
        // 使用播放器内核的回调callback生成一个新的callback，并转发给外部监听
        nativePlayer.setOnErrorListener(errorRelay);
        // Each native callback is wired to its relay once, here; later setOn...Listener calls only
        // change the target field, never these registrations.
        nativePlayer.setOnPreparedListener(preparedRelay);
        nativePlayer.setOnInfoListener(infoRelay);
        nativePlayer.setOnCompletionListener(completionRelay);
        nativePlayer.setOnRenderingStartListener(renderingStartRelay);
        nativePlayer.setOnLoadingStatusListener(loadingRelay);
        nativePlayer.setOnSeekCompleteListener(seekRelay);
        nativePlayer.setOnStateChangedListener(stateRelay);
        nativePlayer.setOnSubtitleDisplayListener(subtitleRelay);
        nativePlayer.setOnVideoSizeChangedListener(videoSizeRelay);
        // Native track info is delivered through setOnTrackInfoGetListener and surfaces to callers
        // as the track-ready event.
        nativePlayer.setOnTrackInfoGetListener(trackReadyRelay);
        // Native track-select results map onto the track-changed listener.
        nativePlayer.setOnTrackSelectRetListener(trackChangedRelay);
        nativePlayer.setOnSnapShotListener(snapShotRelay);

        if (null != conan) {
            // 获取性能模块的评测器ID设置成播放器内核的Report到ID.
            String sid = Long.toString(conan.getEventReporterId());
            // setOption takes a string value, hence the Long.toString conversion of conan's
            // reporter id.
            nativePlayer.setOption("Analytics.ReportID", sid);
        }
    }

    /**
     * Supplies the native player; a null result makes the constructor fail at the first listener
     * registration, since nativePlayer is dereferenced immediately.
     */
    public abstract NativePlayerBase createPlayer(Context context, String appid);

    @Override
    public TrackInfo currentTrack(int i) {
        // The index is passed straight to getCurrentTrackInfo with no range check.
        return nativePlayer.getCurrentTrackInfo(i);
    }

    @Override
    public void enableHardwareDecoder(boolean enable) {
        nativePlayer.enableHardwareDecoder(enable);
    }

    @Override
    public void enableLog(boolean enable) {
        nativePlayer.enableLog(enable);
    }

    @Override
    public PlayerConfig getConfig() {
        return nativePlayer.getConfig();
    }

    /**
     * Besides IPlayer, this also fulfils the getCurrentPosition declared in ListPlayer, which
     * SaasListPlayer inherits from here.
     */
    public long getCurrentPosition() {
        return nativePlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return nativePlayer.getDuration();
    }

    @Override
    public MediaInfo getMediaInfo() {
        // Returns the value cached by TrackReadyRelay rather than querying the native player; null
        // before the first track-ready event.
        return mediaInfo;
    }

    @Override
    public MirrorMode getMirrorMode() {
        return nativePlayer.getMirrorMode();
    }

    @Override
    public RotateMode getRotateMode() {
        return nativePlayer.getRotateMode();
    }

    @Override
    public ScaleMode getScaleMode() {
        return nativePlayer.getScaleMode();
    }

    @Override
    public float getSpeed() {
        return nativePlayer.getSpeed();
    }

    @Override
    public int getVideoHeight() {
        return nativePlayer.getVideoHeight();
    }

    @Override
    public int getVideoRotation() {
        return (int) nativePlayer.getVideoRotation();
    }

    @Override
    public int getVideoWidth() {
        return nativePlayer.getVideoWidth();
    }

    @Override
    public float getVolume() {
        return nativePlayer.getVolume();
    }

    @Override
    public boolean isAutoPlay() {
        return nativePlayer.isAutoPlay();
    }

    @Override
    public boolean isLoop() {
        return nativePlayer.isLoop();
    }

    @Override
    public boolean isMute() {
        return nativePlayer.isMuted();
    }

    @Override
    public void pause() {
        nativePlayer.pause();
    }

    @Override
    public void prepare() {
        nativePlayer.prepare();
    }

    @Override
    public void redraw() {
        nativePlayer.redraw();
    }

    @Override
    public void release() {
        // The native player is released first, then conan is destroyed; listener fields are
        // cleared last so any callback still arriving through a relay finds no listener and is
        // dropped. The relays themselves stay registered.
        nativePlayer.release();

        if (conan != null) {
            conan.destroy();
        }

        // 解除接口
        completionListener = null;
        errorListener = null;
        loadingListener = null;
        infoListener = null;
        preparedListener = null;
        renderingStartListener = null;
        seekListener = null;
        stateListener = null;
        subtitleListener = null;
        trackChangedListener = null;
        trackReadyListener = null;
        videoSizeListener = null;
        snapShotListener = null;
    }

    @Override
    public void reset() {
    }

    @Override
    public void seekTo(long position) {
        // A position-only seek always uses SeekMode.Inaccurate; use the two-argument form for any
        // other mode.
        seekTo(position, SeekMode.Inaccurate);
    }

    @Override
    public void seekTo(long position, SeekMode mode) {
        nativePlayer.seekTo((int) position, mode);
    }

    @Override
    public void selectTrack(int i) {
        nativePlayer.selectTrack(i);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        nativePlayer.setAutoPlay(autoPlay);
    }

    @Override
    public void setConfig(PlayerConfig playerConfig) {
        nativePlayer.setConfig(playerConfig);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        // A null holder detaches the surface through setSurface(null); both branches go through
        // setSurface, so a subclass override of setSurface covers this path too.
        if (surfaceHolder == null) {
            setSurface(null);
        } else {
            setSurface(surfaceHolder.getSurface());
        }
    }

    @Override
    public void setLoop(boolean loop) {
        nativePlayer.setLoop(loop);
    }

    @Override
    public void setMirrorMode(MirrorMode mirrorMode) {
        nativePlayer.setMirrorMode(mirrorMode);
    }

    @Override
    public void setMute(boolean mute) {
        nativePlayer.setMute(mute);
    }

    /**
     * Like every setOn...Listener method here, only the field changes; the relay picks up the new
     * value on the next event, and passing null silences that event.
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        infoListener = onInfoListener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener onLoadingStatusListener) {
        loadingListener = onLoadingStatusListener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        preparedListener = onPreparedListener;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener onRenderingStartListener) {
        renderingStartListener = onRenderingStartListener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        seekListener = onSeekCompleteListener;
    }

    @Override
    public void setOnSnapShotListener(OnSnapShotListener onSnapShotListener) {
        snapShotListener = onSnapShotListener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        stateListener = onStateChangedListener;
    }

    @Override
    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener onSubtitleDisplayListener) {
        subtitleListener = onSubtitleDisplayListener;
    }

    @Override
    public void setOnTrackChangedListener(OnTrackChangedListener onTrackChangedListener) {
        trackChangedListener = onTrackChangedListener;
    }

    @Override
    public void setOnTrackReadyListener(OnTrackReadyListener onTrackReadyListener) {
        trackReadyListener = onTrackReadyListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        videoSizeListener = onVideoSizeChangedListener;
    }

    @Override
    public void setRotateMode(RotateMode rotateMode) {
        nativePlayer.setRotateMode(rotateMode);
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        nativePlayer.setScaleMode(scaleMode);
    }

    @Override
    public void setSpeed(float speed) {
        nativePlayer.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        nativePlayer.setSurface(surface);
    }

    @Override
    public void setTraceId(String id) {
        // The trace id goes only to conan, never to the native player; without conan the call does
        // nothing.
        if (conan != null) {
            conan.updateTraceID(id);
        }
    }

    @Override
    public void setVolume(float volume) {
        nativePlayer.setVolume(volume);
    }

    /**
     * No image is returned here; it arrives later through SnapShotRelay to snapShotListener.
     */
    @Override
    public void snapshot() {

        nativePlayer.snapShot();
    }

    @Override
    public void start() {
        // Playback starts before the periodic conan event is enabled; 30 * 1000 = 30000 matches
        // the 30-second period, so the argument is in milliseconds.
        nativePlayer.start();

        if (conan != null) {
            // 启动性能评测模块的回调，此处周期是30秒
            conan.setCycleEvent(30 * 1000);
        }
    }

    @Override
    public void stop() {
        // Reverse order of start(): the cycle event is switched off with 0 before native playback
        // stops.
        if (conan != null) {
            // 关闭性能评测模块的回调
            conan.setCycleEvent(0);
        }

        nativePlayer.stop();
    }
}
