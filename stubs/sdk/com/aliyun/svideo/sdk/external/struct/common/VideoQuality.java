// Stand-in for the Aliyun short-video SDK (not served by any registry): encoder quality presets (stored in a project by ordinal).
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    HD, SD
}
