// Stand-in for the Aliyun short-video SDK (not served by any registry): receives encoder facts; the stand-in encodes nothing, so it sends none.
package com.aliyun.recorder.supply;

public interface EncoderInfoCallback {
}
