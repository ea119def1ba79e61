/*
 * Runs the editing screen shown after recording. It builds an editor from a project file named in
 * the start intent, sizes a preview surface to the output aspect ratio, and loops playback while a
 * timeline follows the progress. Two seek bars set mixing weights for the source clip's audio and
 * for an optional music stream. The music is picked in another screen, and its result under
 * request 2001 replaces the music effect. The next step composes the video to a DCIM file under a
 * progress overlay, registers it with the media store and opens the publish screen. Editor and
 * compose callbacks post their UI work to the main looper.
 */
package cn.cyrodor.minivideo.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.video.config.RecordConfig;
import app.video.ui.CameraPermissionPresenter;
import app.video.ui.PermissionsView;
import app.ui.callback.RecordEditClickListener;
import app.ui.callback.RecordEditTouchListener;

import cn.cyrodor.library.widget.CircleProgressBar;
import cn.cyrodor.library.widget.RecordTimelineView;

import com.alibaba.fastjson.JSON;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.editor.EffectType;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;

import common.util.text.builder.MessageFormatter;

import java.io.File;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 视频编辑
 */
public class RecordEditActivity extends ActionBarActivity<CameraPermissionPresenter> implements PermissionsView {

    /**
     * Bar of edit options, hidden while the volume panel is open and shown again when that panel
     * closes.
     */
    @BindView(R.id.ll_video_setting)
    public LinearLayout llVideoSetting;
    /**
     * Volume panel holding the mixing seek bars; opening it hides llVideoSetting.
     */
    @BindView(R.id.ll_video_volume)
    public LinearLayout llVideoVolume;
    /**
     * Preview surface the editor draws into; initView sets its width to the screen width and
     * derives its height from the output aspect ratio.
     */
    @BindView(R.id.play_view)
    public SurfaceView playView;
    /**
     * Timeline whose maximum is the project duration and whose position follows play progress; it
     * is reset to 0 each time playback ends.
     */
    @BindView(R.id.rtlv_record_time)
    public RecordTimelineView rtlvRecordTime;
    /**
     * Weight of the source clip's own audio, 0 to 100, always applied to the id of the first clip
     * in the source part manager.
     */
    @BindView(R.id.sb_video_original_volume)
    public SeekBar sbVideoOriginalVolume;
    /**
     * Weight of the added music stream, 0 to 100; it stays at 0 and disabled until a track is
     * applied.
     */
    @BindView(R.id.sb_video_music_volume)
    public SeekBar sbVideoMusicVolume;
    /**
     * Made visible and disabled while no music is chosen, and hidden once a track is applied.
     */
    @BindView(R.id.sb_video_music_volume_sub)
    public SeekBar sbVideoMusicVolumeSub;

    /**
     * Shows the chosen track's name, or the prompt text when the name is empty or the music is
     * cleared; a click opens the music picker.
     */
    @BindView(R.id.alivc_music)//音乐
    public TextView alivcMusic;


    /**
     * Whether onResume should restart playback; onPause sets it to whether the editor was playing
     * when the screen went to the background.
     */
    public boolean resumePlayback = true;
    /**
     * Honoured only by the second and later data-ready events and then cleared, so it triggers at
     * most one resume.
     */
    public boolean resumeOnReady = false; // 准备完成后立刻start
    /**
     * Id of the chosen track, 0 when none; sent back to the picker and forwarded to the publish
     * screen.
     */
    public int musicId = 0;
    /**
     * Created once in initView; the lifecycle and click handlers use it directly, and only
     * onDestroy checks it for null.
     */
    public AliyunIEditor editor;

    /**
     * 音乐特效信息
     */
    public EffectBean musicEffect;

    /**
     * 音乐名称
     */
    public String musicName;
    /**
     * File URI of the project JSON from the intent; it stays null when that extra is absent.
     */
    public Uri projectUri;
    /**
     * Output settings from the recorder, or defaults of 540x960 at 25 fps when the intent has
     * none; used for both the preview size and compose.
     */
    public AliyunVideoParam videoParam;

    /**
     * 添加音乐后返回的音乐流id
     */
    public int musicStreamId;
    /**
     * Topic text passed through unchanged to the publish screen.
     */
    public String videoTopic;

    /**
     * 视频合成后的保存地址
     */
    public String outputPath;
    /**
     * Views of the compose overlay, taken from the inflated progress layout; they are reset to 0
     * after each successful compose.
     */
    public CircleProgressBar progressBar;
    public TextView percentText;
    public FrameLayout progressLayer;


    /**
     * Playback callbacks for the editor; onEnd replays from the start, so the preview loops until
     * the screen leaves.
     */
    public EditorCallBack editorCallBack = new EditorCallBack() {

        // Counts onDataReady calls, so the first ready event never triggers the deferred resume.
        public int readyCount = 0;

        @Override
        public void onDataReady() {
            if (resumeOnReady && readyCount > 0) {
                resumeOnReady = false;
                editor.resume();
            }
            readyCount++;
        }

        @Override
        public void onEnd(int resultCode) {
            // Clears the timeline and replays on the main thread, which keeps the preview looping.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    rtlvRecordTime.setDuration(0);
                    editor.replay();
                }
            });
        }

        @Override
        public int onTextureRender(int textureid, int width, int height) {
            return 0;
        }

        // Returns the incoming texture unchanged, so no custom drawing is added to the frame.
        @Override
        public int onCustomRender(int textureId, int width, int height) {
            return textureId;
        }

        // Turns editor errors into a toast. Every code except 268468230 closes the screen; that
        // one shows the code and starts playback again.
        @Override
        public void onError(final int errorCode) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    switch (errorCode) {
                        // 视频格式有问题
                        case -100002:
                            ToastUtils.show(getContext(), "不支持的视频格式");
                            ((Activity) getContext()).finish();
                            break;
                        // 音频格式有问题
                        case -100003:
                            ToastUtils.show(getContext(), "不支持的音频格式");
                            ((Activity) getContext()).finish();
                            break;
                        // 文件格式有问题
                        case -100013:
                        case 268447752:
                        case 268468231:
                            ToastUtils.show(getContext(), "不支持的文件");
                            ((Activity) getContext()).finish();
                            break;
                        case 268443650:
                        case 268443651:
                        case 268443649:
                        case 268443652:
                        case 268447748:
                        case 268447747:
                        case 268447749:
                        case 268447750:
                        case 268447751:
                        case 268447753:
                            // Codes in this group have no dedicated message, so the raw code is
                            // shown.
                            ToastUtils.show(getContext(), MessageFormatter.format("错误码是").append(errorCode).toString());
                            ((Activity) getContext()).finish();
                            break;
                        case 268468230:
                            ToastUtils.show(getContext(), MessageFormatter.format("错误码是").append(errorCode).toString());
                            editor.play();
                            break;
                        case 268468229:
                        case 268468224:
                        case 268468226:
                        case 268468225:
                        case 268468227:
                        case 268468228:
                        case 268448512:
                        case 268448513:
                        case 268448514:
                        case 268448515:
                        case 268448516:
                        case 268448517:
                            ToastUtils.show(getContext(), MessageFormatter.format("错误码是").append(errorCode).toString());
                            ((Activity) getContext()).finish();
                            break;
                        default:
                            ToastUtils.show(getContext(), "该视频为错误视频");
                            ((Activity) getContext()).finish();
                            break;
                    }
                }
            });
        }

        // Progress is posted to the main thread. The null check keeps a late callback from
        // touching a view that is no longer bound.
        @Override
        public void onPlayProgress(final long progress, final long duration) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (rtlvRecordTime != null) {
                        rtlvRecordTime.setDuration((int) progress);
                    }
                }
            });
        }
    };


    /**
     * 把毫秒数转换成 mm:ss 格式的字符串
     */
    public final String formatTime(long value) {
        // Rounds to whole seconds, then keeps minutes within the hour. Example: 65400 gives 65.4,
        // which rounds to 65 and prints "01:05"; 3725000 gives 3725 seconds, and 3725 % 3600 = 125
        // prints "02:05".
        int sec = Math.round(value / 1000f);
        return String.format("%1$02d:%2$02d",
                sec % 3600 / 60,
                sec % 60);
    }

    @Override
    public void initPresenter() {
        // Binds this screen as the presenter's view when a presenter exists.
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_record_edit;
    }

    @Override
    public boolean useLightMode() {
        return false;
    }

    /**
     * Enables bus registration, which rxPublishVideo depends on to receive the publish event.
     */
    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Intent startIntent = getIntent();
        // Video parameters come from the recording step; a missing extra falls back to the
        // defaults below.
        videoParam = (AliyunVideoParam) startIntent.getSerializableExtra("video_param");
        // 接收拍摄结束传过来的视频参数
        if (videoParam == null) {
            videoParam = new AliyunVideoParam.Builder()
                    .outputWidth(540)
                    .outputHeight(960)
                    .videoQuality(RecordConfig.VIDEO_QUALITY)
                    .gop(125)
                    .bitrate(2000)
                    .videoCodec(RecordConfig.VIDEO_CODEC)
                    .frameRate(25)
                    .scaleMode(RecordConfig.SCALE_MODE)
                    .crf(0)
                    .build();
        }

        String projectJsonPath = startIntent.getStringExtra("project_json_path");
        // Without this extra, projectUri stays null and the editor is created with a null URI.
        if (null != projectJsonPath) {
            projectUri = Uri.fromFile(new File(projectJsonPath));
        }

        String musicJson = startIntent.getStringExtra("music_json_path");
        if (!TextUtils.isEmpty(musicJson)) {
            EffectBean musicBean = JSON.parseObject(musicJson, EffectBean.class);
        }
        videoTopic = startIntent.getStringExtra("video_topic");

        Logger.e(MessageFormatter.format("Kestrel OutputWidth").append(videoParam.getOutputWidth())
                .append("Kestrel OutputWidth").append(videoParam.getOutputHeight()).toString());
        // 按输出视频的宽高比设置预览大小
        ViewGroup.LayoutParams layoutParams = playView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        // Height = screen width × output height ÷ output width, multiplied before the integer
        // division. Example: 1080 × 960 / 540 = 1920. An output width of 0 would throw.
        layoutParams.height = ScreenUtils.getScreenWidth() * videoParam.getOutputHeight() / videoParam.getOutputWidth();
        playView.setLayoutParams(layoutParams);
        // The editor is created with editorCallBack and then bound to the preview surface. The
        // display mode, background colour and timeline range below all need it to exist.
        editor = AliyunEditorFactory.creatAliyunEditor(projectUri, editorCallBack);
        // 初始化surfaceview
        editor.init(playView, getContext().getApplicationContext());
        editor.setDisplayMode(videoParam.getScaleMode());
        editor.setFillBackgroundColor(Color.BLACK);
        rtlvRecordTime.setMinDuration(0);
        // The timeline's maximum is the editor's duration cast to int, in the same unit that
        // onPlayProgress later reports.
        rtlvRecordTime.setMaxDuration((int) editor.getDuration());

        rtlvRecordTime.setColors(R.color.colorTheme, R.color.colorPrimary, R.color.colorWhite, R.color.color_title_bar_bg);

        // Each change reweights the first source clip, so the project needs at least one clip, or
        // get(0) throws.
        sbVideoOriginalVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                editor.applyMusicWeight(editor.getSourcePartManager().getAllClips().get(0).getId(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Reweights the current music stream; musicStreamId only points at a real stream after a
        // track has been applied.
        sbVideoMusicVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                editor.applyMusicWeight(musicStreamId, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // This runs before the bars are given their range and progress, so it uses whatever
        // progress they hold at this point. The line after setProgress reapplies the original
        // weight at 100.
        editor.applyMusicWeight(editor.getSourcePartManager().getAllClips().get(0).getId(), sbVideoOriginalVolume.getProgress());
        //设置初始值
        editor.applyMusicWeight(musicStreamId, sbVideoMusicVolume.getProgress());

        sbVideoOriginalVolume.setMax(100);
        sbVideoOriginalVolume.setProgress(100);
        sbVideoMusicVolume.setMax(100);
        sbVideoMusicVolume.setProgress(0);
        // The music bar starts at 0 and disabled; onActivityResult enables it once a track is
        // applied.
        sbVideoMusicVolume.setEnabled(false);

        sbVideoMusicVolumeSub.setVisibility(View.VISIBLE);
        sbVideoMusicVolumeSub.setEnabled(false);
        // Sets the editor volume to full; the per-stream balance is left to the weights.
        editor.setVolume(100);
        // Reapplies the source weight now that its bar reads 100.
        editor.applyMusicWeight(editor.getSourcePartManager().getAllClips().get(0).getId(), sbVideoOriginalVolume.getProgress());

        //合成视频的进度
        View progressView = View.inflate(mContext, R.layout.dialog_compose_progress, null);
        // The compose overlay is inflated once and added over the whole content container. Its
        // cancel button is hidden, and the layer gets its own touch listener.
        progressBar = (CircleProgressBar) progressView.findViewById(R.id.instance_circle_progress_bar);
        progressBar.setProgress(0);
        percentText = (TextView) progressView.findViewById(R.id.percent);
        percentText.setText("0%");
        progressLayer = (FrameLayout) progressView.findViewById(R.id.progress_layer);
        ImageView closeGenerate = (ImageView) progressView.findViewById(R.id.cancel_btn);
        closeGenerate.setOnClickListener(new RecordEditClickListener(this));
        closeGenerate.setVisibility(View.GONE);
        progressLayer.setOnTouchListener(new RecordEditTouchListener(this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.addView(progressView, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is the request code used when opening the music picker from onViewClicked.
        if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                // 选择的音乐类型
                int type = data.getIntExtra("MUSIC", 0);
                // 重置音乐和入场特效
                editor.resetEffect(EffectType.EFFECT_TYPE_MIX);
                editor.resetEffect(EffectType.EFFECT_TYPE_MV_AUDIO);
                if (type == 1) {
                    musicId = data.getIntExtra("MUSIC_ID", 0);
                    musicName = data.getStringExtra("MUSIC_NAME");
                    String musicPath = data.getStringExtra("MUSIC_PATH");
                    int startTime = data.getIntExtra("MUSIC_START_TIME", 0);
                    if (!TextUtils.isEmpty(musicName)) {
                        alivcMusic.setText(musicName);
                    } else {
                        alivcMusic.setText("选择音乐");
                    }
                    // The previous effect is removed first, so at most one music stream is mixed
                    // in.
                    if (musicEffect != null) {
                        editor.removeMusic(musicEffect);
                    }
                    musicEffect = new EffectBean();
                    musicEffect.setId(musicId);
                    musicEffect.setPath(musicPath);
                    // The music covers the whole timeline from 0. The picker's start value is
                    // multiplied by 1000 to get the offset into the track, so 12 becomes 12000.
                    musicEffect.setStartTime(0);
                    musicEffect.setDuration(editor.getDuration());
                    musicEffect.setStreamStartTime(startTime * 1000);
                    musicEffect.setStreamDuration(editor.getDuration());
                    // applyMusic returns the stream id that the music bar and the volume-close
                    // handler reweight.
                    musicStreamId = editor.applyMusic(musicEffect);
                    editor.applyMusicMixWeight(musicStreamId, 50);

                    int progress = sbVideoMusicVolume.getProgress();
                    // A bar left at 0 is raised to 50 so the new track is audible; a level the
                    // user set earlier is kept.
                    if (progress == 0) {
                        sbVideoMusicVolume.setProgress(50);
                        progress = 50;
                    }
                    sbVideoMusicVolume.setEnabled(true);
                    editor.applyMusicWeight(musicStreamId, progress);
                    sbVideoMusicVolumeSub.setVisibility(View.GONE);
                } else {
                    // No track: the bar is reset to 0 and locked, the extra bar is shown again,
                    // and any applied effect is removed along with its id.
                    sbVideoMusicVolume.setProgress(0);
                    sbVideoMusicVolume.setEnabled(false);

                    sbVideoMusicVolumeSub.setVisibility(View.VISIBLE);
                    alivcMusic.setText("选择音乐");
                    if (musicEffect != null) {
                        editor.removeMusic(musicEffect);
                        musicEffect = null;
                        musicId = 0;
                    }
                }
            }
            // 更新完音乐，是不是要播放了？
            if (!editor.isPlaying()) {
                editor.play();
                editor.resume();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the editor's resources when one was created.
        if (editor != null) {
            editor.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the screen sleep while the editor is in the background; onResume sets the keep-on
        // flag again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 视频预览页面切到后台。
        resumePlayback = editor.isPlaying();
        if (editor.isPlaying()) {
            editor.pause();
        }
        editor.saveEffectToLocal();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the screen awake during preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Restarts playback only if it was playing at the last pause and has not already started.
        if (resumePlayback) {
            if (!editor.isPlaying()) {
                editor.play();
                editor.resume();
            }
        }
    }

    /**
     * The publish event is delivered on the main thread and closes this screen; the path argument
     * is not used.
     */
    @Subscribe(tags = {@Tag("/video/home/publish")}, thread = ThreadMode.MAIN_THREAD)
    public void rxPublishVideo(String path) {
        exit();
    }


    @OnClick({R.id.rl_cancel, R.id.alivc_music, R.id.iv_video_setting, R.id.rl_edit, R.id.rl_adjust_record, R.id.rw_edit_back})
    public void onViewClicked(View view) {
        // Returns early whenever isCanClick rejects the view.
        if (!isCanClick(view)) return;
        switch (view.getId()) {
            case R.id.alivc_music://选择音乐
                // Builds the labels passed to the picker. With music, they run from the stream
                // start offset to that offset plus the video length; without music, they run from
                // 00:00 to the video length.
                long duration = (int) (editor.getDuration() / 1000);
                String start;
                String end;
                if (musicEffect != null) {
                    long startTime = (int) (musicEffect.getStreamStartTime() / 1000);
                    start = formatTime(startTime);
                    end = formatTime(startTime + duration);
                } else {
                    end = formatTime(duration);
                    start = "00:00";
                }
                // The result comes back to onActivityResult under request code 2001.
                advanceForResult(MusicActivity.class, 2001, musicId, musicName, start, end);
                break;
            case R.id.alivc_volume://调节音量
                llVideoVolume.setVisibility(View.VISIBLE);
                llVideoSetting.setVisibility(View.GONE);
                break;
            case R.id.aliyun_back:
                exit();
                break;
            case R.id.glsurfaceView:
                // A tap on the preview closes the volume panel only when it is open.
                if (llVideoVolume.getVisibility() == View.VISIBLE) {
                    llVideoVolume.setVisibility(View.GONE);
                    llVideoSetting.setVisibility(View.VISIBLE);
                }
                break;
            //关闭音量调节并应用当前音量
            case R.id.tv_video_volume:
                llVideoVolume.setVisibility(View.GONE);
                llVideoSetting.setVisibility(View.VISIBLE);
                // Both weights are applied again from the bars' current progress as the panel
                // closes.
                editor.applyMusicWeight(editor.getSourcePartManager().getAllClips().get(0).getId(), sbVideoOriginalVolume.getProgress());
                editor.applyMusicWeight(musicStreamId, sbVideoMusicVolume.getProgress());
                break;
            case R.id.tv_edit_next://下一步，合成视频
                // The current time in milliseconds goes into the name, so each compose writes a
                // new file under DCIM on external storage.
                outputPath = Environment.getExternalStorageDirectory() +
                        File.separator + Environment.DIRECTORY_DCIM + File.separator +
                        "clipbox_" + System.currentTimeMillis() + ".mp4";
                // compose returns nonzero when it cannot start; the overlay is shown only when it
                // returns 0. Every callback posts its UI work to the main looper.
                if (editor.compose(videoParam, outputPath, new AliyunIComposeCallBack() {
                    @Override
                    public void onComposeError(int errorCode) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the overlay is hidden and a retry message is shown;
                                // the partial output path is left as is.
                                progressLayer.setVisibility(View.GONE);
                                ToastUtils.show(mContext, "合成视频失败，请稍候重试");
                            }
                        });

                    }

                    @Override
                    public void onComposeProgress(final int progress) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is shown as a whole percentage on both the label and
                                // the ring.
                                percentText.setText(progress + "%");
                                progressBar.setProgress(progress);
                            }
                        });

                    }

                    @Override
                    public void onComposeCompleted() {
                        // 注意这里已经不在主线程了，需要切换到主线程
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getActivityContext(RecordEditActivity.this), "视频合成完成");
                                //保存到手机系统相册
                                File outputFile = new File(outputPath);// 视频路径
                                // The duration recorded in the media store is the editor duration
                                // divided by 1000.
                                long duration = editor.getDuration() / 1000L;
                                ContentResolver resolver = mContext.getContentResolver();
                                long current = System.currentTimeMillis();
                                ContentValues video = new ContentValues();
                                video.put(MediaStore.Video.Media.TITLE, outputFile.getName());
                                video.put(MediaStore.Video.Media.DISPLAY_NAME, outputFile.getName());
                                // DATE_TAKEN is stored in milliseconds, while DATE_MODIFIED and
                                // DATE_ADDED are in seconds, as MediaStore expects.
                                video.put(MediaStore.Video.Media.DATE_TAKEN, current);
                                video.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000L);
                                video.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000L);
                                video.put(MediaStore.Video.Media.DURATION, duration);
                                // From Android 10 the store takes the file by folder and name, not by path.
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                                    video.put(MediaStore.Video.Media.DATA, outputFile.getAbsolutePath());
                                } else {
                                    video.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                                }
                                // The size is read from the composed file at the time of insert.
                                video.put(MediaStore.Video.Media.SIZE, outputFile.length());
                                //通过后缀名 视频的格式是video/*,图片的格式是image/*, 文件的格式是application/*. *代表更多的格式.
                                video.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                                // Registers the composed file with the external video collection
                                // so the gallery can show it.
                                resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);


                                // The overlay is reset, so the next compose starts from 0%.
                                progressLayer.setVisibility(View.GONE);
                                percentText.setText("0%");
                                progressBar.setProgress(0);
                                // Sends the output path, track id and topic on to the publish
                                // screen.
                                advance(PublishActivity.class, outputPath, musicId, videoTopic); // 跳转到发布页
                            }
                        });

                    }
                }) != 0) {
                    //合成视频失败
                    ToastUtils.show(mContext, "合成视频失败，请重试");
                } else {
                    progressLayer.setVisibility(View.VISIBLE); // 开始合成
                }
                break;
        }
    }

    /**
     * Exposes the activity's mContext, which the compose callback uses for its toast.
     */
    public static Context getActivityContext(RecordEditActivity activity) {
        return activity.mContext;
    }


}
