// Stand-in for the Aliyun short-video SDK (not served by any registry): what the recorder reports (durations in ms), on the main thread.
package com.aliyun.recorder.supply;

public interface RecordCallback {

    /** The length of all parts, the running one included. */
    void onProgress(long duration);

    /** A part has ended; validClip is false when it was too short to keep. */
    void onComplete(boolean validClip, long clipDuration);

    /** The parts are joined into the output file. */
    void onFinish(String outputPath);

    void onMaxDuration();

    void onError(int errorCode);
}
