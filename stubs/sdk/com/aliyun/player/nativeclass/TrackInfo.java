// Stand-in for the Aliyun player SDK (not served by any registry): one track of the media.
package com.aliyun.player.nativeclass;

public class TrackInfo {

    private final String vodDefinition;
    private final int videoWidth;
    private final int videoHeight;

    public TrackInfo(String vodDefinition, int videoWidth, int videoHeight) {
        this.vodDefinition = vodDefinition;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
