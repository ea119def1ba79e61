// Stand-in for the Aliyun short-video SDK (not served by any registry): receives camera frames; the stand-in has no camera, so it sends none.
package com.aliyun.recorder.supply;

public interface OnFrameCallback {
}
