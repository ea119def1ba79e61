// Stand-in for the Aliyun short-video SDK (not served by any registry): a picture laid over the video: centre and size as fractions of the frame, shown from start to end (µs).
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectPicture {

    public String path;
    public float x;
    public float y;
    public float width;
    public float height;
    public long start;
    public long end;

    public EffectPicture() {
    }

    public EffectPicture(String path) {
        this.path = path;
    }
}
