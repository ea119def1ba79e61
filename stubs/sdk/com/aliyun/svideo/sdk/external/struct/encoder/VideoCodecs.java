// Stand-in for the Aliyun short-video SDK (not served by any registry): the encoder to compose with (stored in a project by value).
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE(0);

    private final int value;

    VideoCodecs(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static VideoCodecs getInstanceByValue(int value) {
        for (VideoCodecs codec : values()) {
            if (codec.value == value) {
                return codec;
            }
        }
        return H264_HARDWARE;
    }
}
