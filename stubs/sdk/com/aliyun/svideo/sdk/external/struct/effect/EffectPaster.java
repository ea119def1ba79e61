// Stand-in for the Aliyun short-video SDK (not served by any registry): a sticker laid over the video, in pixels of the display.
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectPaster {

    private static int nextViewId = 1;

    public String uri;
    public String name;
    public int x;
    public int y;
    public int width;
    public int height;
    public float rotation;
    public boolean mirror;
    public long start;
    public long end;
    private final int viewId;

    public EffectPaster(String uri) {
        this.uri = uri;
        synchronized (EffectPaster.class) {
            viewId = nextViewId++;
        }
    }

    public int getViewId() {
        return viewId;
    }

    /** 0 for a sticker, 1 for a text, 2 for a caption. */
    public int getPasterType() {
        return 0;
    }
}
