// Stand-in for the Aliyun short-video SDK (not served by any registry): one clip of a project: a source file and the part of it that is used (times in ms).
package com.aliyun.svideo.sdk.external.struct.common;

public class AliyunClip {

    /** 0 for a video, 1 for an image. */
    public int type;
    public String source;
    public long startTime;
    public long endTime;
    public long duration;
    public int id;

    public int getId() {
        return id;
    }

    /** The clip's length in ms. */
    public long length() {
        return type == 1 ? duration : Math.max(0, endTime - startTime);
    }
}
