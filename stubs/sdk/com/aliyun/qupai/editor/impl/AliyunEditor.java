// Stand-in for the Aliyun short-video SDK (not served by any registry): an editor that decodes nothing. It reads the
// project file, previews it on a clock (progress every 100 ms, then onEnd), keeps music, pictures and pasters in the
// project, and composes by joining the clips' video files into the output on its own thread, with progress.
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.editor.EditorMode;
import com.aliyun.editor.EffectType;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterRender;
import com.aliyun.qupai.editor.OnPasterResumeAndSave;
import com.aliyun.qupai.editor.SourcePartManager;
import com.aliyun.qupai.editor.impl.text.TextBitmapGenerator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.ActionBase;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectCaption;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;
import com.aliyun.svideo.sdk.external.struct.effect.EffectText;
import com.aliyun.svideo.sdk.internal.common.project.Project;
import com.aliyun.svideo.sdk.internal.common.project.ProjectUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AliyunEditor implements AliyunIEditor {

    private static final int MUSIC_ID_BASE = 1000;

    private final Uri projectUri;
    private final EditorCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Project project;
    private EditorMode mode;
    private AliyunVideoParam encodeParam;
    private String outputPath;
    private VideoDisplayMode displayMode;
    private int fillColor;
    private int volume = 100;
    private final List<ActionBase> animations = new ArrayList<>();
    private final PasterRender pasterRender = new PasterRender();

    private boolean playing;
    private long positionUs;
    private long playedAt;
    private volatile boolean composeCancelled;
    private volatile boolean composePaused;
    private Thread composeThread;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = currentPosition();
            long duration = getDuration();
            if (callBack != null) {
                callBack.onPlayProgress(now, duration);
            }
            if (now >= duration) {
                playing = false;
                positionUs = duration;
                if (callBack != null) {
                    callBack.onEnd(0);
                }
                return;
            }
            handler.postDelayed(this, 100);
        }
    };

    public AliyunEditor(Uri projectUri, EditorCallBack callBack) {
        this.projectUri = projectUri;
        this.callBack = callBack;
    }

    @Override
    public int init(SurfaceView view, Context context) {
        // The view and context go unused and nothing is drawn, whereas the SDK editor renders the
        // project's preview into the given SurfaceView.
        project = projectUri == null || projectUri.getPath() == null ? null
                : ProjectUtil.readProject(new File(projectUri.getPath()), new JSONSupportImpl());
        if (project == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(-100013);
                    }
                }
            });
            return -1;
        }
        if (pasterRender.listener != null && !project.getPasters().isEmpty()) {
            pasterRender.listener.onPasterResume(project.getPasters());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onDataReady();
                }
            }
        });
        return 0;
    }

    public AliyunPasterRender getPasterRender() {
        return pasterRender;
    }

    public void setMode(EditorMode mode) {
        this.mode = mode;
    }

    public void setEncodeParam(AliyunVideoParam param) {
        this.encodeParam = param;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void addFrameAnimation(ActionBase action) {
        // The actions are only collected here. Neither the clock-driven preview nor the
        // byte-joining compose reads them, so they never show.
        animations.add(action);
    }

    @Override
    public void setDisplayMode(VideoDisplayMode mode) {
        // The mode is only kept, and this stub shows no picture, so it has no effect. In the SDK
        // it decides how the video is fitted into the preview view.
        displayMode = mode;
    }

    @Override
    public void setFillBackgroundColor(int color) {
        // The colour is only kept and nothing is painted with it. The SDK fills the preview's
        // empty border area with it.
        fillColor = color;
    }

    @Override
    public long getDuration() {
        return project == null ? 0 : project.length() * 1000;
    }

    private long currentPosition() {
        if (!playing) {
            return positionUs;
        }
        return Math.min(getDuration(), positionUs + (SystemClock.uptimeMillis() - playedAt) * 1000);
    }

    @Override
    public int play() {
        if (project == null) {
            return -1;
        }
        if (!playing) {
            if (positionUs >= getDuration()) {
                positionUs = 0;
            }
            playing = true;
            playedAt = SystemClock.uptimeMillis();
            handler.post(tick);
        }
        return 0;
    }

    @Override
    public int pause() {
        composePaused = true;
        if (playing) {
            positionUs = currentPosition();
            playing = false;
            handler.removeCallbacks(tick);
        }
        return 0;
    }

    @Override
    public int resume() {
        composePaused = false;
        return play();
    }

    @Override
    public int replay() {
        playing = false;
        handler.removeCallbacks(tick);
        positionUs = 0;
        return play();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public SourcePartManager getSourcePartManager() {
        return new SourcePartManager() {
            @Override
            public List<AliyunClip> getAllClips() {
                return project == null ? new ArrayList<AliyunClip>() : project.getClips();
            }
        };
    }

    @Override
    public int applyMusicWeight(int id, int weight) {
        EffectBean music = music(id);
        if (music != null) {
            music.setWeight(weight);
        }
        return 0;
    }

    private EffectBean music(int id) {
        if (project != null) {
            for (EffectBean music : project.getMusics()) {
                if (music.getId() == id) {
                    return music;
                }
            }
        }
        return null;
    }

    @Override
    public int applyMusic(EffectBean music) {
        if (project == null) {
            return -1;
        }
        int id = MUSIC_ID_BASE + project.getMusics().size();
        while (music(id) != null) {
            id++;
        }
        EffectBean stream = new EffectBean();
        stream.setId(id);
        stream.setPath(music.getPath());
        stream.setStartTime(music.getStartTime());
        stream.setDuration(music.getDuration());
        stream.setStreamStartTime(music.getStreamStartTime());
        stream.setStreamDuration(music.getStreamDuration());
        project.getMusics().add(stream);
        return id;
    }

    @Override
    public int applyMusicMixWeight(int id, int weight) {
        return applyMusicWeight(id, weight);
    }

    @Override
    public int removeMusic(EffectBean music) {
        if (project != null) {
            for (int i = project.getMusics().size() - 1; i >= 0; i--) {
                EffectBean stream = project.getMusics().get(i);
                if (stream.getPath() != null && stream.getPath().equals(music.getPath())) {
                    project.getMusics().remove(i);
                }
            }
        }
        return 0;
    }

    @Override
    public int resetEffect(EffectType type) {
        if (project != null && type == EffectType.EFFECT_TYPE_MIX) {
            project.getMusics().clear();
        }
        return 0;
    }

    @Override
    public int setVolume(int volume) {
        // The level is stored and never read again, so it changes nothing. The SDK editor sets the
        // preview's sound volume with it.
        this.volume = volume;
        return 0;
    }

    @Override
    public int addImage(EffectPicture picture) {
        if (project == null) {
            return -1;
        }
        project.getPictures().add(picture);
        return 0;
    }

    @Override
    public void saveEffectToLocal() {
        if (project == null || projectUri == null) {
            return;
        }
        if (pasterRender.listener != null) {
            project.setPasters(pasterRender.listener.onPasterSave(pasterRender.pasters));
        }
        try {
            ProjectUtil.writeProject(project, new File(projectUri.getPath()), new JSONSupportImpl());
        } catch (IOException ignored) {
        }
    }

    @Override
    public int compose(AliyunVideoParam param, final String outputPath, final AliyunIComposeCallBack callBack) {
        if (project == null || outputPath == null || composeThread != null) {
            return -1;
        }
        final List<File> sources = new ArrayList<>();
        for (AliyunClip clip : project.getClips()) {
            if (clip.type == 0 && clip.source != null) {
                sources.add(new File(clip.source));
            }
        }
        if (sources.isEmpty() && !project.getClips().isEmpty()) {
            sources.add(new File(project.getClips().get(0).source));
        }
        if (sources.isEmpty()) {
            return -1;
        }
        // The encode parameters are kept, but join never reads them, so the size, bitrate and
        // frame rate set here do not shape the output file. The added music, pictures, pasters and
        // frame animations are not written into it either, whereas the SDK editor re-encodes the
        // project with all of these applied.
        this.encodeParam = param;
        this.outputPath = outputPath;
        composeCancelled = false;
        composePaused = false;
        composeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                join(sources, new File(outputPath), callBack);
            }
        }, "editor-compose");
        composeThread.start();
        return 0;
    }

    private void join(List<File> sources, File output, AliyunIComposeCallBack callBack) {
        long total = 0;
        for (File source : sources) {
            total += source.length();
        }
        long done = 0;
        int reported = -1;
        File dir = output.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[64 * 1024];
            for (File source : sources) {
                try (InputStream in = new FileInputStream(source)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        while (composePaused && !composeCancelled) {
                            Thread.sleep(50);
                        }
                        if (composeCancelled) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        int progress = total == 0 ? 100 : (int) (done * 100 / total);
                        if (progress != reported && callBack != null) {
                            reported = progress;
                            callBack.onComposeProgress(progress);
                        }
                    }
                }
            }
        } catch (IOException | InterruptedException e) {
            composeThread = null;
            output.delete();
            if (callBack != null && !composeCancelled) {
                callBack.onComposeError(-1);
            }
            return;
        }
        composeThread = null;
        if (composeCancelled) {
            output.delete();
        } else if (callBack != null) {
            if (reported != 100) {
                callBack.onComposeProgress(100);
            }
            callBack.onComposeCompleted();
        }
    }

    @Override
    public int cancelCompose() {
        composeCancelled = true;
        return 0;
    }

    @Override
    public void onDestroy() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        composeCancelled = true;
    }

    /** The pasters, texts and captions laid over the display. */
    private static class PasterRender implements AliyunPasterRender {

        final List<EffectPaster> pasters = new ArrayList<>();
        final List<Bitmap> pictures = new ArrayList<>();
        OnPasterResumeAndSave listener;
        /**
         * The display size is stored only. Nothing in this stub reads it back, so the pasters are
         * not laid out against it.
         */
        int width;
        int height;

        @Override
        public void addEffectPaster(EffectPaster paster) {
            pasters.add(paster);
            pictures.add(null);
        }

        @Override
        public void addSubtitle(TextBitmapGenerator generator, EffectText text) {
            addSubtitle(generator.getBitmap(), text);
        }

        @Override
        public void addSubtitle(Bitmap bitmap, EffectText text) {
            pasters.add(text);
            pictures.add(bitmap);
        }

        @Override
        public void addCaptionPaster(TextBitmapGenerator generator, EffectCaption caption) {
            addSubtitle(generator.getBitmap(), caption);
        }

        @Override
        public void addCaptionPaster(Bitmap bitmap, EffectCaption caption) {
            addSubtitle(bitmap, caption);
        }

        @Override
        public void setOnPasterResumeAndSave(OnPasterResumeAndSave listener) {
            this.listener = listener;
        }

        @Override
        public void setDisplaySize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
