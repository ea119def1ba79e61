// Stand-in for the Aliyun short-video SDK (not served by any registry): an editor on a project: previews it on a clock, keeps its effects, and composes it into one file.
package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.editor.EffectType;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;

public interface AliyunIEditor {

    int init(SurfaceView view, Context context);

    void setDisplayMode(VideoDisplayMode mode);

    void setFillBackgroundColor(int color);

    /** The project's length in µs. */
    long getDuration();

    int play();

    int pause();

    int resume();

    int replay();

    boolean isPlaying();

    SourcePartManager getSourcePartManager();

    int applyMusicWeight(int id, int weight);

    /** Adds a music stream and returns its id. */
    int applyMusic(EffectBean music);

    int applyMusicMixWeight(int id, int weight);

    int removeMusic(EffectBean music);

    int resetEffect(EffectType type);

    int setVolume(int volume);

    int addImage(EffectPicture picture);

    /** Writes the effects into the project file. */
    void saveEffectToLocal();

    int compose(AliyunVideoParam param, String outputPath, AliyunIComposeCallBack callBack);

    int cancelCompose();

    void onDestroy();
}
