// Stand-in for the Aliyun short-video SDK (not served by any registry): the recorded parts and the length limits (ms).
package com.aliyun.recorder.supply;

public interface AliyunIClipManager {

    void setMaxDuration(int maxDuration);

    void setMinDuration(int minDuration);

    int getMaxDuration();

    int getMinDuration();

    /** The length of the recorded parts. */
    int getDuration();

    /** Drops the last part. */
    void deletePart();

    void deleteAllPart();
}
