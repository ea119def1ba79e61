// Stand-in for the Aliyun short-video SDK (not served by any registry): the recorder's output format.
package com.aliyun.svideo.sdk.external.struct.recorder;

import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class MediaInfo {

    private int videoWidth;
    private int videoHeight;
    private VideoCodecs videoCodec;
    private int fps;
    private int crf;

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setCrf(int crf) {
        this.crf = crf;
    }
}
