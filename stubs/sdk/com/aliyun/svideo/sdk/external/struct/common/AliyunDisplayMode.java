// Stand-in for the Aliyun short-video SDK (not served by any registry): how one clip is fitted into the output frame.
package com.aliyun.svideo.sdk.external.struct.common;

public enum AliyunDisplayMode {
    DEFAULT
}
