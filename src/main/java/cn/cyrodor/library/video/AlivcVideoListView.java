/*
 * A vertical, paged video feed. A RecyclerView laid out by PagerLayoutManager shows one item per
 * page, and one shared player view (a TextureView, a play icon and a Love overlay) is moved into
 * the container of whichever item should play. One ListPlayer holds a queue keyed by each item's
 * UUID; setData fills that queue and the adapter together. startPlay checks network and
 * mobile-data consent, attaches the player view and calls playPosition, which picks the queue
 * move. The public fields are shared state for the listener objects built in the constructor,
 * which all receive this view.
 */
package cn.cyrodor.library.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.listener.CoverHolder;
import app.video.listener.VideoSource;
import app.video.core.list.ListAdapter;
import app.video.listener.PollTimerTask;
import app.video.listener.ProgressRunnable;
import app.video.listener.VideoErrorListener;
import app.video.listener.VideoGestureListener;
import app.video.listener.VideoLoadingListener;
import app.video.listener.VideoPagerListener;
import app.video.listener.VideoPreparedListener;
import app.video.listener.VideoRefreshListener;
import app.video.listener.VideoRenderingListener;
import app.video.listener.VideoStateListener;
import app.video.listener.VideoSurfaceListener;
import app.video.listener.VideoTouchListener;
import app.player.saas.ListPlayer;
import app.player.saas.PlayerFactory;
import app.ui.dialog.BaseSizedDialog;
import app.video.ui.home.HomeView;
import app.video.ui.ListPresenter;
import app.video.ui.ListPresenter.DoubleTapCallback;
import app.video.ui.ListPresenter.WifiCallback;
import app.video.ui.WifiDialogListener;

import cn.cyrodor.library.R;
import cn.cyrodor.library.widget.AutoPollRecyclerView;
import cn.cyrodor.minivideo.view.dialog.WifiDialog;

import com.aliyun.player.nativeclass.PlayerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.SharedUtils;

public class AlivcVideoListView<T extends VideoSource> extends FrameLayout {
    public ListAdapter<T> adapter;
    public Context context;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshView;
    /**
     * Starts at -1; not read or written anywhere in this class.
     */
    public int releasedIndex = -1;
    public Handler handler;
    public boolean isPaused = true;    //页面停止时置为true
    /**
     * List index of the playing item. -1 means none has been chosen yet, which makes playPosition
     * jump by UUID instead of stepping.
     */
    public int currentPosition = -1;   //当前播放位置postion
    public boolean isUnWifiPlayer = false; //用于标记是否是非wifi环境
    public boolean showLastHint = true;//用于标记是否设置在停留在最后一页时显示提示
    public LoadingListener loadingListener;
    public PagerLayoutManager layoutManager;
    public RefreshDataListener refreshDataListener;
    public PagerLayoutManager.OnViewPagerListener viewPagerListener;
    public PlayerProgressListener progressListener;
    public DoubleClickListener doubleClickListener;
    public WifiChangeListener wifiChangeListener;
    public boolean isCompleted = false; //用于标记视频是否播放完成
    public boolean isFirstInit = false;
    /**
     * False stops the list from asking for more pages near its end.
     */
    public boolean pullUpEnabled = true;
    /**
     * Set when loading the list failed; reload() tries again.
     */
    public boolean loadFailed;
    public View playerView;
    public TextureView textureView;
    public ImageView playIcon;
    public boolean isRefreshing;
    public boolean isLoadingMore;
    public boolean isLRSlip = false;//是否开启了横向切屏
    public int playerState = -1;
    public float posX, posY, curPosX, curPosY;
    public Love loveView;
    public GestureDetector gestureDetector;
    public ListPlayer listPlayer;
    public TimeExpiredErrorListener timeExpiredListener;
    /**
     * When true, playPosition ignores the distance from currentPosition and always jumps by UUID.
     * startPlay sets it when playback is refused, and playPosition clears it.
     */
    public boolean needReload = false;
    public long currentDuration;
    /**
     * Gates startPlay: while false, startPlay only resets the holder's poll view and stops the
     * timer.
     */
    public boolean canPlay;
    public boolean mobileAutoPlay = false;
    public int unusedOffset;
    public int unusedSize;
    /**
     * Created only by startTimer and cleared by stopTimer. timerStarted records which of the two
     * ran last, so only one timer exists at a time.
     */
    public Timer timer;
    public TimerTask timerTask;
    public boolean timerStarted;
    public Runnable restartTask;

    public AlivcVideoListView(Context context) {
        super(context);
        this.context = context;
        // Inflated with no parent so that startPlay can move this one view between the containers
        // of different list items.
        playerView = View.inflate(getContext(), R.layout.layout_player_view, null);

        textureView = (TextureView) playerView.findViewById(R.id.video_textureview);
        playIcon = playerView.findViewById(R.id.iv_play_icon);
        loveView = playerView.findViewById(R.id.love_aliplayer);
        gestureDetector = new GestureDetector(context, new VideoGestureListener(this));
        playerView.setOnTouchListener(new VideoTouchListener(this));
        textureView.setSurfaceTextureListener(new VideoSurfaceListener(this));
        listPlayer = PlayerFactory.createListPlayer(context);
        // Player settings: clear the frame on stop, loop, and no auto play. Playback starts only
        // through the explicit moveTo, start, moveToNext or moveToPrev calls in playPosition.
        PlayerConfig mPlayerConfig = listPlayer.getConfig();
        mPlayerConfig.mClearFrameWhenStop = true;
        listPlayer.setConfig(mPlayerConfig);
        listPlayer.enableLog(false);
        listPlayer.setLoop(true);
        listPlayer.setAutoPlay(false);
        listPlayer.setDefinition("FD");
        listPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        listPlayer.setOnRenderingStartListener(new VideoRenderingListener(this));
        listPlayer.setOnLoadingStatusListener(new VideoLoadingListener(this));
        listPlayer.setOnErrorListener(new VideoErrorListener(this));
        listPlayer.setOnStateChangedListener(new VideoStateListener(this));

        // attachToRoot is true, so the list layout becomes this FrameLayout's child, and the
        // RecyclerView and refresh view are looked up inside it.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_video_list, AlivcVideoListView.this, true);
        recyclerView = view.findViewById(R.id.recycler);
        refreshView = view.findViewById(R.id.refresh_view);
        refreshView.setColorSchemeColors(Color.YELLOW, Color.GREEN, Color.BLUE, Color.RED);
        refreshView.setOnRefreshListener(new VideoRefreshListener(this));
        /**
         * 设置固定大小
         */
        recyclerView.setHasFixedSize(true);
        /**
         * 创建PagerLayoutManager 并设置支持预加载
         */
        layoutManager = new PagerLayoutManager(context);
        layoutManager.setItemPrefetchEnabled(true);
        /**
         * 设置布局管理器
         */
        recyclerView.setLayoutManager(layoutManager);

        layoutManager.setOnViewPagerListener(new VideoPagerListener(this));
        // A no-argument Handler is bound to the Looper of the thread that builds the view,
        // normally the main thread.
        handler = new Handler();
        restartTask = new ProgressRunnable(this);
    }

    /**
     * 根据当前postion是否需要重新开始视频播放
     *
     * @param position 当前的position
     */
    public void startPlay(final int position) {
        Logger.e("startPlay " + position);
        // Detaches the player view from its old item only when the target position changes.
        // Replaying the same position keeps it in place.
        if (currentPosition != position) {
            ViewParent parent = playerView.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((ViewGroup) parent).removeView(playerView);
            }
        }

        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstItemPosition != position) {
            Logger.e("startPlay firstItemPosition:" + firstItemPosition + " mCurrentPosition:" + position);
        }

        // The holder is null until the RecyclerView has laid out that position. In that case
        // startPlay calls itself again every 1000 ms until the holder and its container exist,
        // with no retry limit.
        CoverHolder holder = (CoverHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (holder == null || holder.container == null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.e("startPlay restart");
                    startPlay(position);
                }
            }, 1000);

        } else {
            // Any running poll timer is stopped before the network checks, so a refused start also
            // leaves polling off.
            stopTimer();

            AutoPollRecyclerView pollView = holder.pollView;
            if (pollView != null) {
                holder.pollView.resetPoll();
            }
            if (canPlay) {
                final int finalPosition = position;
                // With no connection, the play icon is shown and needReload is set, so a later
                // start jumps to the item by UUID.
                if (!NetUtils.isConnected()) {
                    if (progressListener != null && position >= 0) {
                        progressListener.showMessage(finalPosition, "请检查网络连接");
                    }
                    playIcon.setVisibility(View.VISIBLE);
                    isPaused = true;
                    needReload = true;
                    return;
                }
                if (!NetUtils.getNetworkTypeName().equals("WiFi")) {
                    long mobilePlayerAliveTime = SharedUtils.getLong("VideoMobilePlayer", 0);
                    long currentTime = System.currentTimeMillis();
                    // The stored value under "VideoMobilePlayer" is a millisecond time compared
                    // with now. If it is 0 (never stored) or not in the future, mobile playback
                    // must be confirmed. For example, a stored value 60000 ms ahead of now skips
                    // the prompt and plays.
                    if (mobilePlayerAliveTime == 0 || (mobilePlayerAliveTime > 0 && (mobilePlayerAliveTime - currentTime) <= 0)) {
                        if (mobileAutoPlay) {
                            //直接播放，视频在播放
                        } else {
                            if (wifiChangeListener != null) {
                                // The casts require the listener to be a
                                // ListPresenter.WifiCallback whose presenter view is a HomeView.
                                // The null check on presenter.wifiDialog keeps a second dialog
                                // from opening while one exists.
                                WifiCallback wifiCallback = (WifiCallback) wifiChangeListener;
                                ListPresenter presenter = wifiCallback.presenter;
                                if (presenter.wifiDialog == null) {
                                    Object[] args = new Object[0];
                                    WifiDialog dialog = new WifiDialog();
                                    dialog.setArguments(BaseSizedDialog.createArgs(args));
                                    presenter.wifiDialog = dialog;
                                    presenter.wifiDialog.setClickListener(new WifiDialogListener(wifiCallback));
                                    presenter.wifiDialog.show(((HomeView) presenter.mView).getMyFragmentManager(), "WIFI");
                                }
                            } else {
                                if (progressListener != null && position >= 0) {
                                    progressListener.showMessage(finalPosition, "非wifi环境下不自动播放视频");
                                }
                            }
                            playIcon.setVisibility(View.VISIBLE);

                            //进行手动播放标记变化
                            isPaused = true;
                            isUnWifiPlayer = true;
                            needReload = true;
                            return;
                        }
                    } else {
                        //时间未到，视频能播放
                    }
                } else {
                    //判断是否从非wifi切换到wifi播放
                    isUnWifiPlayer = false;
                }
                // Adds the player view when the position changed or the view was detached. Index 0
                // places it before the container's other children, so those are drawn on top of
                // the video.
                if (currentPosition != position || playerView.getParent() == null) {
                    Logger.e("startPlay addView");
                    holder.container.addView(playerView, 0);
                }
                playIcon.setVisibility(View.GONE);
                isPaused = false;
                playPosition(position);
            }
        }
    }

    /**
     * 设置播放位置
     *
     * @param position
     */
    public final void playPosition(int position) {
        // Locks on this view. stopPlay(true) runs first, so the previous item is stopped, its
        // surface is cleared and polling ends before the queue moves.
        synchronized (this) {
            stopPlay(true);
            final T item = adapter.items.get(position);
            // Items with an empty local source URI are skipped entirely, and their flags stay as
            // they were.
            if (!TextUtils.isEmpty(item.getLocalSource().getUri())) {
                if (needReload) {
                    listPlayer.moveTo(item.getUUID());
                } else {
                    // Chooses a queue step from the distance to currentPosition, which this method
                    // does not change. For example, with currentPosition 3: position 3 resumes
                    // with start, 4 uses moveToNext, 2 uses moveToPrev, and 7 jumps with moveTo.
                    if (currentPosition == -1) {
                        listPlayer.moveTo(item.getUUID());
                    } else if (currentPosition == position) {
                        //再次获取焦点，直接使用start()方法
                        listPlayer.start();
                    } else if (position - currentPosition == 1) {
                        //使用队列的播放指定的下一个的方法进行播放
                        listPlayer.moveToNext();
                    } else if (position - currentPosition == -1) {
                        //使用队列的播放指定的上一个的方法进行播放
                        listPlayer.moveToPrev();
                    } else {
                        listPlayer.moveTo(item.getUUID());
                    }
                }
                //如果不进行上下滚动切换，而是选中某一个，则uuid没有对应上，需要进行对应
                if (!listPlayer.getCurrentUid().equals(item.getUUID())) {
                    listPlayer.pause();
                    listPlayer.moveTo(item.getUUID());
                }
                needReload = false;
                isCompleted = false;
                // Takes the item's saved duration value for later use by the listeners that read
                // currentDuration.
                currentDuration = item.getCurrentDuration();
                String url = item.getLocalSource().getUri();
                Logger.e("onVideoRenderingStart Position:" + position + " getCurrentDuration:" + currentDuration + " mListPlayer.getCurrentUid()：" + listPlayer.getCurrentUid() + " uuid：" + item.getUUID() + " url:" + url);
            }
        }
    }

    /**
     * 关闭定时器
     * 用于关闭轮询定时器
     */
    public final void stopTimer() {
        Logger.e("Tarrow stopTimer 111:" + timerStarted);
        // Without this guard a second stopTimer call would do nothing anyway, but the flag also
        // lets startTimer create fresh objects. A cancelled java.util.Timer cannot be scheduled
        // again, so both references are dropped here.
        if (timerStarted) {
            Logger.e("Tarrow stopTimer 222");
            timerStarted = false;
            if (timer != null) {
                timer.cancel();
                timer.purge();//用于移除已经被cancel的Timer任务
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }


    public int getCurrentPosition() {
        return currentPosition;
    }


    public PagerLayoutManager getPagerLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling before releasing the ListPlayer built in the constructor.
        stopTimer();
        listPlayer.release();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Logger.e("onTarrowTouch:posX:" + posX + " curPosX:" + curPosX);
        // Horizontal swipe detection runs only when isLRSlip is on. Otherwise the default
        // interception decides.
        if (isLRSlip) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    posX = event.getX();
                    posY = event.getY();
                    curPosX = posX;
                    curPosY = posY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    curPosX = event.getX();
                    curPosY = event.getY();
                    //移动时记录当前位置后与抬起时同样判断
                case MotionEvent.ACTION_UP:
                    // A swipe counts when the horizontal travel exceeds 150 px and the vertical
                    // drift stays under 100 px. For example, down at (100,500) and move to
                    // (300,540) gives dx 200 and dy 40: a right swipe, reported as
                    // onSlide(position, false), and the event is intercepted. A left swipe reports
                    // true.
                    if (curPosX - posX > 0 && Math.abs(curPosX - posX) > 150 && Math.abs(curPosY - posY) < 100) {
                        Logger.e("onTouch:向右滑动" + (curPosX - posX));
                        // The cast requires the double-click listener to be a
                        // ListPresenter.DoubleTapCallback.
                        if (doubleClickListener != null && currentPosition >= 0) {
                            ((DoubleTapCallback) doubleClickListener).onSlide(currentPosition, false);
                        }
                        return true;
                    }
                    if (curPosX - posX < 0 && Math.abs(curPosX - posX) > 150 && Math.abs(curPosY - posY) < 100) {
                        Logger.e("onTouch:向左滑动" + (curPosX - posX));
                        if (doubleClickListener != null && currentPosition >= 0) {
                            ((DoubleTapCallback) doubleClickListener).onSlide(currentPosition, true);
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 设置给我们要添加给RecyclerView的数据源
     *
     * @param adapter
     */
    public void setAdapter(ListAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置是否允许横向切屏，默认为关闭
     *
     * @param isLRSlip
     */
    public void setIsLRSlip(boolean isLRSlip) {
        this.isLRSlip = isLRSlip;
    }

    /**
     * 设置是否在停留在最后一页时显示提示，默认为显示
     *
     * @param isShowHint
     */
    public void setIsShowLastHint(boolean isShowHint) {
        showLastHint = isShowHint;
    }

    /**
     * 设置加载更多数据的回调
     *
     * @param listener
     */
    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setMobileAutoPlay(boolean mPlay){
        mobileAutoPlay = mPlay;
    }

    public void setOnRefreshDataListener(RefreshDataListener listener) {
        this.refreshDataListener = listener;
    }


    /**
     * 设置滚动到具体某一页调用的函数
     *
     * @param listener
     */
    public void setOnViewPagerListener(PagerLayoutManager.OnViewPagerListener listener) {
        this.viewPagerListener = listener;
    }


    /**
     * 设置切换视频时的监听事件
     *
     * @param listener
     */
    public void setPlayerProgressListener(PlayerProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * 设置双击事件
     *
     * @param listener
     */
    public void setOnDoubleClickListener(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /**
     * 用于设置时间过期错误回调
     *
     * @param listener
     */
    public void setTimeExpiredErrorListener(TimeExpiredErrorListener listener) {
        this.timeExpiredListener = listener;
    }

    public void setWifiChangeListener(WifiChangeListener listener) {
        this.wifiChangeListener = listener;
    }

    /**
     * 设置播放器个数
     *
     * @param count
     */
    public void setPlayerCount(int count) {
        // The number of queue items the ListPlayer preloads around the current one.
        listPlayer.setPreloadCount(count);
    }

    public void pausePlay(boolean showBtn) {
        Logger.e("pausePlay");
        isPaused = true;
        if (showBtn) {
            playIcon.setVisibility(View.VISIBLE);
        }

        // Reports progress before pausing. The local currentPosition is the playback time from the
        // player, while this.currentPosition is the list index.
        if (progressListener != null && currentPosition >= 0) {
            long currentPosition = listPlayer.getCurrentPosition();
            long duration = listPlayer.getDuration();
            progressListener.onProgress(this.currentPosition, currentPosition, duration, isCompleted);
        }
        listPlayer.pause();
    }

    /**
     * 用于停止播放，可传入false，则不移除轮询
     *
     * @param stopTimer true:需要移除轮询，false:不需要移除轮询
     */
    public void stopPlay(boolean stopTimer) {
        Logger.e("stopPlay：" + playerState);
        // Does nothing while playerState is -1 (its starting value, before any state change is
        // recorded) or 4 or 5. In those states no progress is reported either.
        if (listPlayer == null || playerState == 4 || playerState == 5 || playerState == -1) {
            return;
        }
        if (progressListener != null && currentPosition >= 0) {
            long currentPosition = listPlayer.getCurrentPosition();
            long duration = listPlayer.getDuration();
            progressListener.onProgress(this.currentPosition, currentPosition, duration, isCompleted);
        }
        if (listPlayer != null) {
            listPlayer.stop();
            // Detaching the surface lets the TextureView be reattached to another item's player
            // view without the old frame staying bound.
            listPlayer.setSurface(null);
            if (stopTimer) {
                stopTimer();
            }
        }
    }


    public void resumePlay() {
        Logger.e("resumePlay#isUnWifiPlayer:" + isUnWifiPlayer + " isFirstInit:" + isFirstInit);
        // Resumes only after the first initialisation, and not while a non-WiFi refusal is waiting
        // for consent.
        if (isFirstInit && !isUnWifiPlayer) {
            startPlay(currentPosition);
        }
    }

    public void setData(List<T> data) {
        // Changes the caller's list in place. data must not be null, and setAdapter must have been
        // called before, because adapter.items is used below.
        removeEmptySources(data);
        if (refreshView != null && refreshView.isRefreshing()) {
            refreshView.setRefreshing(false);
        }

        if (listPlayer != null) {
            // Rebuilds the player queue from scratch so its UUIDs match the new list. Type 1 items
            // are added by URL and type 2 by vid. Other types stay in the adapter but are not
            // queued.
            listPlayer.clear();
            for (T item : data) {
                //1:url资源 2:vid资源
                if (item.getSourceType() == 1) {
                    String url = item.getLocalSource().getUri();
                    String uuid = item.getUUID();
                    listPlayer.addUrl(url, uuid);
                } else if (item.getSourceType() == 2) {
                    listPlayer.addVid(item.getVidStsSource().getVid(), item.getUUID());
                }
            }
        }
        isLoadingMore = false;
        isRefreshing = false;
        if (adapter.items == null) {
            adapter.items = new ArrayList<>();
        }
        adapter.items.clear();
        adapter.items.addAll(data);
        // notifyDataSetChanged followed by setAdapter makes the RecyclerView rebind every item
        // from the replaced list. Empty data leaves both the queue and the adapter empty.
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    public final void removeEmptySources(List<T> data) {
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // walked. Items with source type 0 are dropped.
        Iterator<T> iterator = data.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            int sourceType = item.getSourceType();
            if (sourceType == 0) {
                iterator.remove();
            }
        }
    }

    public void allowUnWifiPlay() {
        Logger.e("onUnWifiPlayer：" + currentPosition);
        // startPlay checks the mobile network again, so playback goes ahead only if the stored
        // time or mobileAutoPlay now lets it through.
        isUnWifiPlayer = false;
        startPlay(currentPosition);
    }

    /**
     * 开启轮询定时器
     *
     * @param view
     */
    public static void startTimer(AlivcVideoListView view) {
        Logger.e("Tarrow startTimer 111:" + view.timerStarted);
        // Only one timer runs at a time. PollTimerTask runs on the Timer's own background thread,
        // first at once and then every 200 ms, until stopTimer.
        if (!view.timerStarted) {
            Logger.e("Tarrow startTimer 222");
            view.timerStarted = true;
            view.timerTask = new PollTimerTask(view);
            view.timer = new Timer();
            view.timer.schedule(view.timerTask, 0L, 200L);
        }
    }

    /**
     * Loads the list again after a failed load.
     */
    public void reload() {
        // Clears both flags before asking the listener to refresh. Without a refresh listener
        // nothing is loaded.
        loadFailed = false;
        isRefreshing = false;
        if (refreshDataListener != null) refreshDataListener.onRefresh();
    }

    /**
     * Call sites cast these to the ListPresenter callback types.
     */
    public interface WifiChangeListener {
    }

    /**
     * Returns whether the double tap was handled at the given list index.
     */
    public interface DoubleClickListener {
        boolean onDoubleTap(MotionEvent e, int position);
    }

    public interface PlayerProgressListener {
        /**
         * position is the list index, while current and duration are the player's playback time
         * and length.
         */
        void onProgress(int position, long current, long duration, boolean completed);

        void showMessage(int position, String message);

        void onPlayStarted(int position);
    }

    public interface LoadingListener {
        void onLoadingStart();

        void onLoadingDone();

        void onLoadingProgress(int percent, float kbps);
    }

    public interface TimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface RefreshDataListener {
        void onRefresh();
    }
}
