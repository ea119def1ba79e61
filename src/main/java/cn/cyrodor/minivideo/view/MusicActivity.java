/*
 * Presents a music picker, plays the chosen track in a repeating window and returns the choice to
 * the caller. MusicListPresenter loads the lists and calls back through the BannerView methods.
 * setPlayInfo prepares the player and sets the window length, setSeekPosition moves the window
 * start, and seekRunnable replays from startPosition every loopInterval ms. The pause, resume and
 * destroy hooks stop and restart that cycle. showPoll and the delete dialog finish with RESULT_OK,
 * and exit finishes with RESULT_CANCELED.
 */
package cn.cyrodor.minivideo.view;

import android.app.ActivityManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.home.model.MusicInfo;
import app.video.ui.BannerView;
import app.video.ui.MusicListPresenter;
import org.lorsanex.footstone.utils.SoftKeyboardStateHelper;

import cn.cyrodor.library.widget.AutoPollRecyclerView;
import org.lorsanex.footstone.R;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;

import java.io.IOException;

import org.lorsanex.footstone.utils.SoftKeyboardUtils;
import org.lorsanex.footstone.utils.ToastUtils;
import org.lorsanex.footstone.widget.DrawableEditText;

public class MusicActivity extends BaseRecyclerActivity<MusicListPresenter> implements BannerView {
    /**
     * One player is reused for every track: setPlayInfo resets it, and onDestroy releases it.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Runs seekRunnable on the main thread, so it never overlaps with the UI callbacks that touch
     * the player.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Upper bound in ms on the replay window; longer tracks are cut to 15000 ms.
     */
    public int maxDuration = 15 * 1000;  //循环播放最大时长
    /**
     * Length of the replay window in ms, overwritten by setPlayInfo with min(duration,
     * maxDuration).
     */
    public int loopInterval = 10 * 1000;  //循环播放时长

    /**
     * Offset in ms where each replay window starts; showPoll reports it as the start time.
     */
    public int startPosition;
    public int musicType = 0;
    /**
     * How far into the current window playback had gone when paused, measured from startPosition
     * rather than from the track start.
     */
    public int pausePosition;
    /**
     * True only when onPause stopped the music, so onResume restarts just that case and not a
     * pause from refresh.
     */
    public boolean pausedByPlayback = false;
    public String musicParam;
    /**
     * True while the search box still holds text after the keyboard closed; a later tap on the box
     * then restores the normal list.
     */
    public boolean searchActive = false;

    @BindView(R.id.rl_music_search)
    public RelativeLayout rlMusicSearch;
    @BindView(R.id.et_music_search)
    public DrawableEditText etMusicSearch;
    @BindView(R.id.ll_music_search)
    public LinearLayout llMusicSearch;
    @BindView(R.id.tv_music_common)
    public TextView tvMusicCommon;
    @BindView(R.id.iv_music_common)
    public ImageView ivMusicCommon;
    @BindView(R.id.tv_music_online)
    public TextView tvMusicOnline;
    @BindView(R.id.iv_music_online)
    public ImageView ivMusicOnline;
    @BindView(R.id.view_music_line)
    public View viewMusicLine;
    @BindView(R.id.ll_music_tab)
    public LinearLayout llMusicTab;
    @BindView(R.id.rl_music_layout)
    public RelativeLayout rlMusicLayout;
    @BindView(R.id.tv_music_name)
    public TextView tvMusicName;
    @BindView(R.id.rv_autopoll_layout)
    public AutoPollRecyclerView rvAutopollLayout;
    @BindView(R.id.tv_music_start)
    public TextView tvMusicStart;
    @BindView(R.id.tv_music_end)
    public TextView tvMusicEnd;
    @BindView(R.id.iv_music_del)
    public ImageView ivMusicDel;

    @Override
    public String getMusicParam() {
        return musicParam;
    }

    @Override
    public int getCount() {
        return musicType;
    }

    @Override
    public AutoPollRecyclerView getPollView() {
        return rvAutopollLayout;
    }

    /**
     * Cancels any pending replay first, so only one seekRunnable cycle runs; posting with delay 0
     * makes the new start apply at once.
     */
    @Override
    public void setSeekPosition(long position) {
        handler.removeCallbacks(seekRunnable);
        startPosition = (int) position;
        handler.postDelayed(seekRunnable, 0);
    }

    /**
     * Hides the keyboard before leaving and reports cancellation, so the caller can tell it apart
     * from showPoll's RESULT_OK.
     */
    @Override
    public void exit() {
        SoftKeyboardUtils.stopSoftKeybord(etMusicSearch);
        setResult(RESULT_CANCELED);
        super.exit();
    }

    /**
     * Seeks to the window start, plays, then reschedules itself after loopInterval. With
     * startPosition 5000 and loopInterval 15000, the audio keeps jumping back to 5000 every 15 s.
     */
    public Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            mediaPlayer.seekTo(startPosition);
            mediaPlayer.start();

            handler.postDelayed(this, loopInterval);
        }
    };

    @Override
    public void initPresenter() {
        // Binds only when a presenter exists; initView and the click handlers call mPresenter
        // without a check.
        if (null != mPresenter) {
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Saved state is used only if it holds "p0"; otherwise the launch extras are used, or an
        // empty Bundle so the reads below fall back to their defaults.
        Bundle bundle = savedInstanceState;
        if (null == bundle || !bundle.containsKey("p0")) {
            bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }

        // Nonzero "p0" means a track is already in use; "p1" is passed on to the presenter through
        // getMusicParam.
        musicType = bundle.getInt("p0", 0);
        musicParam = bundle.getString("p1", "");
        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("选择音乐");
        divider.setVisibility(View.GONE);

        SoftKeyboardStateHelper listener = new SoftKeyboardStateHelper(getWindow().getDecorView(), false);
        listener.listeners.add(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardClosed(int keyboardHeigh) {
                // When the keyboard closes with an empty box, the search header, tabs and divider
                // come back and the list is reloaded. With text left in, the search results stay
                // and searchActive marks that state.
                if (TextUtils.isEmpty(etMusicSearch.getText().toString())) {
                    searchActive = false;
                    llMusicSearch.setVisibility(View.VISIBLE);
                    llMusicTab.setVisibility(View.VISIBLE);
                    viewMusicLine.setVisibility(View.VISIBLE);
                    mPresenter.refreshList();
                } else {
                    searchActive = true;
                }
            }

            @Override
            public void onSoftKeyboardOpened(int keyboardHeigh) {
            }
        });

        // Both branches show the current music bar; they differ in whether the start/end times
        // ("p2"/"p3", defaulting to 00:00 and 00:15) are shown and in the dialog text.
        if (musicType > 0) {
            rlMusicLayout.setVisibility(View.VISIBLE);
            tvMusicStart.setText(bundle.getString("p2", "00:00"));
            tvMusicEnd.setText(bundle.getString("p3", "00:15"));
            ivMusicDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog dialog = AlertDialog.newInstance("", "确定删除当前使用的音乐吗？", "取消", "确定", 0);
                    dialog.setClickListener(new AlertDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(int which) {
                            // Button index 1 confirms; showPoll(null) then returns MUSIC = 0 so
                            // the caller drops its music.
                            if (which == 1) {
                                showPoll(null);
                            }
                        }
                    });
                    dialog.showDialog(getMyFragmentManager(), "Music");
                }
            });
        } else {
            rlMusicLayout.setVisibility(View.VISIBLE);
            tvMusicName.setText("未选择音乐");
            tvMusicStart.setVisibility(View.INVISIBLE);
            tvMusicEnd.setVisibility(View.INVISIBLE);
            ivMusicDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog dialog = AlertDialog.newInstance("", "确定不使用音乐吗？", "取消", "确定", 0);
                    dialog.setClickListener(new AlertDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(int which) {
                            if (which == 1) {
                                showPoll(null);
                            }
                        }
                    });
                    dialog.showDialog(getMyFragmentManager(), "Music");
                }
            });
        }

        // Tapping the box always clears it, and it also rebuilds the normal list only if a search
        // was left showing.
        etMusicSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMusicSearch.setText("");
                if (searchActive) {
                    searchActive = false;
                    llMusicSearch.setVisibility(View.VISIBLE);
                    llMusicTab.setVisibility(View.VISIBLE);
                    viewMusicLine.setVisibility(View.VISIBLE);
                    mPresenter.refreshList();
                }
            }
        });
    }

    @OnClick({R.id.ll_music_search, R.id.tv_music_search, R.id.rl_music_common, R.id.rl_music_online})
    public void onViewClicked(View view) {
        // isCanClick can reject the tap, in which case nothing below runs.
        if (!isCanClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.ll_music_search:
                // Hides the search header and opens the keyboard on the edit box; the
                // keyboard-closed listener restores the header.
                llMusicSearch.setVisibility(View.GONE);
                etMusicSearch.requestFocus();
                SoftKeyboardUtils.openSoftKeybord(etMusicSearch);
                break;

            case R.id.tv_music_search:
                String search = etMusicSearch.getText().toString();
                // Empty queries are refused with a toast. Otherwise the tabs are hidden and page
                // type 0 is loaded with the query.
                if (!TextUtils.isEmpty(search)) {
                    llMusicTab.setVisibility(View.GONE);
                    viewMusicLine.setVisibility(View.GONE);
                    mPresenter.loadPage(0, search);
                } else {
                    ToastUtils.show(mContext, "请输入搜索内容");
                }
                break;

            case R.id.rl_music_common:
                // The two tabs swap theme/black colour and indicator visibility, then load page
                // type 1 (common) or 2 (online).
                tvMusicCommon.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
                ivMusicCommon.setVisibility(View.VISIBLE);
                tvMusicOnline.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
                ivMusicOnline.setVisibility(View.GONE);
                mPresenter.loadPage(1, null);
                break;

            case R.id.rl_music_online:
                tvMusicCommon.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
                ivMusicCommon.setVisibility(View.GONE);
                tvMusicOnline.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
                ivMusicOnline.setVisibility(View.VISIBLE);
                mPresenter.loadPage(2, null);
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_music_layout;
    }

    @Override
    public void setPlayInfo(int type, String path, int duration) {
        // The window start is cleared and the player reset before the path check, so a null or
        // empty path just stops the previous track.
        startPosition = 0;
        try {
            handler.removeCallbacks(seekRunnable);
            mediaPlayer.reset();
            if (path == null || path.isEmpty()) return;

            // A track of 8000 ms gives an 8000 ms window; one of 30000 ms is capped at 15000 ms.
            if (duration < maxDuration) {
                loopInterval = duration;
            } else {
                loopInterval = maxDuration;
            }

            mediaPlayer.setDataSource(path);
            // prepare() blocks until the source is ready; an IOException from it or from
            // setDataSource skips the rest, leaving musicType and the screen flag unchanged.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);

            handler.postDelayed(seekRunnable, 0);
            musicType = type;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the chosen track; MUSIC_START_TIME is startPosition only when info.id equals
     * musicType and 0 otherwise. A null info returns MUSIC = 0.
     */
    @Override
    public void showPoll(MusicInfo info) {
        SoftKeyboardUtils.stopSoftKeybord(etMusicSearch);
        Intent data = new Intent();
        if (info != null) {
            data.putExtra("MUSIC", 1);
            data.putExtra("MUSIC_ID", info.id);
            data.putExtra("MUSIC_NAME", info.name);
            data.putExtra("MUSIC_PATH", info.local_addr);
            data.putExtra("MUSIC_START_TIME", info.id == musicType ? startPosition : 0);
        } else {
            data.putExtra("MUSIC", 0);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Pauses like onPause but leaves pausedByPlayback false, so onResume will not restart the
     * music.
     */
    @Override
    public void refresh() {
        if (mediaPlayer.isPlaying()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pausedByPlayback = false;
            handler.removeCallbacks(seekRunnable);
            // Stores progress within the window: at position 9000 with startPosition 5000 this is
            // 4000.
            pausePosition = mediaPlayer.getCurrentPosition() - startPosition;
            mediaPlayer.pause();
        }
    }

    /**
     * Compares the class name of the top activity of the most recent running task with this
     * activity's class name.
     */
    @Override
    public boolean isVisible() {
        return (((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).
                get(0).topActivity.getClassName().contains(mActivity.getClass().getName())) ?
                true : false;
    }

    @Override
    public void onDestroy() {
        // Callbacks are removed before release so a queued seekRunnable cannot run against a
        // released player.
        super.onDestroy();

        handler.removeCallbacks(seekRunnable);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Marks that this pause came from leaving the screen, so onResume restarts playback.
            pausedByPlayback = true;
            handler.removeCallbacks(seekRunnable);
            pausePosition = mediaPlayer.getCurrentPosition() - startPosition;
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pausedByPlayback) {
            pausedByPlayback = false;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mediaPlayer.start();
            // Schedules the next replay for the rest of the window: with loopInterval 15000 and
            // pausePosition 4000 it fires after 11000 ms.
            handler.postDelayed(seekRunnable, loopInterval - pausePosition);
        }
    }
}
