/*
 * Reads the clip from the JSON "entrance" extra, falling back to NativeParser when its duration is
 * unknown, and starts with the part from 0 to the longest allowed length. The slice bar and the
 * thumbnail list report through CropSliceListener and HorizontalListListener, which both receive
 * this activity. Once the texture surface exists, a MediaPlayer plays the file, and the loop
 * runnable pulls playback back into startTime..endTime. The runnable is polled on the main thread
 * every 100 ms. When the surface is destroyed, the polling stops and the player is released.
 */
package cn.cyrodor.minivideo.view;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duanqu.transcode.NativeParser;

import app.ui.callback.CropSliceListener;
import app.ui.callback.HorizontalListListener;
import app.video.media.ClipItem;
import app.video.media.EditParamHolder;

import cn.cyrodor.library.widget.CircleProgressBar;
import cn.cyrodor.library.widget.HorizontalListView;
import cn.cyrodor.library.widget.VideoSliceSeekBar;
import cn.cyrodor.library.widget.VideoTrimFrameLayout;
import cn.cyrodor.minivideo.R;

import org.lorsanex.footstone.presenter.BasePresenter;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * Trims one picked video: the two thumbs of the slice bar choose the part to keep, which plays in a
 * loop. Done returns the file, the start and the length of that part (request 1 of the gallery); a
 * part shorter than the shortest clip or longer than the longest video is refused.
 */
public class CropVideoActivity extends ActionBarActivity<BasePresenter> implements TextureView.SurfaceTextureListener {

    public VideoTrimFrameLayout vtflVideoSurfaceLayout;
    public TextureView tvVideoTextureview;
    public TextView tvDurationTxt;
    public HorizontalListView hlvVideoTailor;
    public VideoSliceSeekBar vssbSeekBar;
    public FrameLayout alivcTittleFlDownloadContent;
    public CircleProgressBar alivcLittleProgress;
    public TextView alivcLittleTvProgress;
    public ImageView alivcLittleIvCancelDownload;

    public EditParamHolder params;
    public String filePath;
    /**
     * Length of the whole video, and the chosen part, in ms.
     */
    public long duration;
    public long startTime;
    public long endTime;
    public TrimConfig trimConfig = new TrimConfig();
    public Player player;
    /**
     * Uses the main looper, so the loop runs on the UI thread alongside the surface callbacks that
     * start and stop it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Where the loop stands inside the chosen part (ms); a thumb move starts it over.
     */
    public static class TrimConfig {
        public long seekOffset;
    }

    /**
     * The preview player, seeking in ms.
     */
    public static class Player {
        public final MediaPlayer mediaPlayer;

        public Player(MediaPlayer mediaPlayer) {
            this.mediaPlayer = mediaPlayer;
        }

        /**
         * MediaPlayer.seekTo takes int ms, hence the narrowing cast of startTime at the call site.
         */
        public void seek(int position) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_crop_video;
    }

    @Override
    public boolean useLightMode() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String entrance = getIntent().getStringExtra("entrance");
        params = TextUtils.isEmpty(entrance) ? new EditParamHolder() : JSON.parseObject(entrance, EditParamHolder.class);
        ClipItem clip = params.clip == null ? new ClipItem() : params.clip;
        filePath = clip.filePath;
        duration = clip.duration;
        // Only probes the file when the clip carries no positive duration. Release and dispose run
        // in finally, so the native parser is freed even when init or parsing throws.
        if (duration <= 0 && filePath != null) {
            NativeParser parser = new NativeParser();
            try {
                parser.init(filePath);
                // The parser's value is divided by 1000 before it is stored in duration.
                duration = Long.parseLong(parser.getValue(3)) / 1000;
            } finally {
                parser.release();
                parser.dispose();
            }
        }
        startTime = 0;
        // Example: a 30000 ms video with maxDuration 15000 starts as 0..15000, so endPos is 50 and
        // the label reads 已选取了15.0秒.
        endTime = Math.min(duration, params.maxDuration);
        vssbSeekBar.startPos = 0;
        // A zero duration would divide by zero, so in that case the end thumb simply sits at 100.
        vssbSeekBar.endPos = duration > 0 ? endTime * 100f / duration : 100;
        vssbSeekBar.setSliceChangeListener(new CropSliceListener(this));
        hlvVideoTailor.setItemChangeListener(new HorizontalListListener(this));
        tvDurationTxt.setText("已选取了" + (endTime - startTime) / 1000f + "秒");
        tvVideoTextureview.setSurfaceTextureListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {
            setResult(RESULT_CANCELED);
            exit();
        } else if (id == R.id.tv_ok) {
            long span = endTime - startTime;
            // Integer division in the messages truncates, so a 3500 ms minimum is shown as 3
            // seconds.
            if (span < params.minCropDuration) {
                ToastUtils.show(this, "裁剪时长不能少于" + params.minCropDuration / 1000 + "秒");
            } else if (span > params.maxDuration) {
                ToastUtils.show(this, "裁剪时长不能超过" + params.maxDuration / 1000 + "秒");
            } else {
                Intent data = new Intent();
                data.putExtra("crop_path", filePath);
                data.putExtra("start_time", startTime);
                // The result holds the length of the part rather than its end time, both in ms.
                data.putExtra("duration", span);
                setResult(RESULT_OK, data);
                exit();
            }
        }
    }

    /**
     * Keeps the preview inside the chosen part: back to its start once past its end.
     */
    public final Runnable loop = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            long position = player.mediaPlayer.getCurrentPosition();
            // Also catches playback before the start, for example after the file's own loop wraps
            // to 0. Example: for the part 2000..8000, position 8050 seeks to 2000 and resets
            // seekOffset to 0.
            if (position >= endTime || position < startTime) {
                player.seek((int) startTime);
                position = startTime;
            }
            trimConfig.seekOffset = position - startTime;
            // Reposts itself, so it keeps running until removeCallbacks in
            // onSurfaceTextureDestroyed or until player is null.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        Surface playSurface = new Surface(surface);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setSurface(playSurface);
            mediaPlayer.setLooping(true);
            // prepare is synchronous, so start can follow at once. Any failure here releases the
            // player and the surface and leaves player null, so the loop is never posted.
            mediaPlayer.prepare();
            mediaPlayer.start();
            player = new Player(mediaPlayer);
            handler.post(loop);
        } catch (Exception e) {
            mediaPlayer.release();
            playSurface.release();
            ToastUtils.show(this, "视频无法播放");
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        handler.removeCallbacks(loop);
        if (player != null) {
            player.mediaPlayer.release();
            player = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
