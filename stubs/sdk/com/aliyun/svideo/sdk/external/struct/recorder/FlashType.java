// Stand-in for the Aliyun short-video SDK (not served by any registry): the camera light.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    OFF, ON, TORCH
}
