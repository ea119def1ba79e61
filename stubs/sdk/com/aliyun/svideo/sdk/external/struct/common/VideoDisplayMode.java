// Stand-in for the Aliyun short-video SDK (not served by any registry): how a picture is fitted into the output frame (stored in a project by ordinal).
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE, FILL;

    public static VideoDisplayMode valueOf(int ordinal) {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : SCALE;
    }
}
