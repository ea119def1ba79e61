// Stand-in for the Aliyun short-video SDK (not served by any registry): an edit project as saved in its JSON file: the clips (times in ms), the output settings and the effects.
package com.aliyun.svideo.sdk.internal.common.project;

import com.aliyun.svideo.sdk.external.struct.PasterDescriptor;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;

import java.util.ArrayList;
import java.util.List;

public class Project {

    private List<AliyunClip> clips = new ArrayList<>();
    private int outputWidth;
    private int outputHeight;
    private int displayMode;
    private int videoQuality;
    private int bps;
    private int fps;
    private int gop;
    private int crf;
    private int videoCodec;
    private float scaleRate = 1f;
    private String requestID;
    private List<EffectBean> musics = new ArrayList<>();
    private List<EffectPicture> pictures = new ArrayList<>();
    private List<PasterDescriptor> pasters = new ArrayList<>();

    /** The length of all clips, in ms. */
    public long length() {
        long total = 0;
        for (AliyunClip clip : clips) {
            total += clip.length();
        }
        return total;
    }

    public List<AliyunClip> getClips() {
        return clips;
    }

    public void setClips(List<AliyunClip> clips) {
        this.clips = clips;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public int getBps() {
        return bps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getGop() {
        return gop;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public int getCrf() {
        return crf;
    }

    public void setCrf(int crf) {
        this.crf = crf;
    }

    public int getVideoCodec() {
        return videoCodec;
    }

    public void setVideoCodec(int videoCodec) {
        this.videoCodec = videoCodec;
    }

    public float getScaleRate() {
        return scaleRate;
    }

    public void setScaleRate(float scaleRate) {
        this.scaleRate = scaleRate;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public List<EffectBean> getMusics() {
        return musics;
    }

    public void setMusics(List<EffectBean> musics) {
        this.musics = musics;
    }

    public List<EffectPicture> getPictures() {
        return pictures;
    }

    public void setPictures(List<EffectPicture> pictures) {
        this.pictures = pictures;
    }

    public List<PasterDescriptor> getPasters() {
        return pasters;
    }

    public void setPasters(List<PasterDescriptor> pasters) {
        this.pasters = pasters;
    }
}
