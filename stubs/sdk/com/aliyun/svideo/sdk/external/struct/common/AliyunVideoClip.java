// Stand-in for the Aliyun short-video SDK (not served by any registry): a part of a video file (times in ms).
package com.aliyun.svideo.sdk.external.struct.common;

public class AliyunVideoClip extends AliyunClip {

    public AliyunDisplayMode displayMode = AliyunDisplayMode.DEFAULT;

    public static class Builder {

        private final AliyunVideoClip clip = new AliyunVideoClip();

        public Builder source(String source) {
            clip.source = source;
            return this;
        }

        public Builder startTime(long startTime) {
            clip.startTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            clip.endTime = endTime;
            return this;
        }

        public Builder displayMode(AliyunDisplayMode mode) {
            clip.displayMode = mode;
            return this;
        }

        public AliyunVideoClip build() {
            clip.type = 0;
            return clip;
        }
    }
}
