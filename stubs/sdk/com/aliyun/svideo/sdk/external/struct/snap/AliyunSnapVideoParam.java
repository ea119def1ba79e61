// Stand-in for the Aliyun short-video SDK (not served by any registry): the recording screen's settings.
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

public class AliyunSnapVideoParam {

    private int resolutionMode;
    private int ratioMode;
    private VideoQuality videoQuality;
    private int gop;
    private int videoBitrate;
    private VideoCodecs videoCodec;
    private int frameRate;
    private VideoDisplayMode scaleMode;
    private int maxDuration;
    private int minDuration;
    private int recordMode;
    private int beautyLevel;
    private boolean beautyStatus;
    private CameraType cameraType;
    private FlashType flashType;
    private boolean needClip;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int minCropDuration;
    private boolean needRecord;
    private int sortMode;
    private String[] filterList = new String[0];

    public int getResolutionMode() {
        return resolutionMode;
    }

    public int getRatioMode() {
        return ratioMode;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public int getGop() {
        return gop;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public VideoDisplayMode getScaleMode() {
        return scaleMode;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getRecordMode() {
        return recordMode;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public boolean getBeautyStatus() {
        return beautyStatus;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public FlashType getFlashType() {
        return flashType;
    }

    public boolean isNeedClip() {
        return needClip;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public int getMinCropDuration() {
        return minCropDuration;
    }

    public boolean isNeedRecord() {
        return needRecord;
    }

    public int getSortMode() {
        return sortMode;
    }

    public String[] getFilterList() {
        return filterList;
    }

    public static class Builder {

        private final AliyunSnapVideoParam param = new AliyunSnapVideoParam();

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setVideoBitrate(int videoBitrate) {
            param.videoBitrate = videoBitrate;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            param.frameRate = frameRate;
            return this;
        }

        public Builder setCropMode(VideoDisplayMode scaleMode) {
            param.scaleMode = scaleMode;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setRecordMode(int recordMode) {
            param.recordMode = recordMode;
            return this;
        }

        public Builder setBeautyLevel(int beautyLevel) {
            param.beautyLevel = beautyLevel;
            return this;
        }

        public Builder setBeautyStatus(boolean beautyStatus) {
            param.beautyStatus = beautyStatus;
            return this;
        }

        public Builder setCameraType(CameraType cameraType) {
            param.cameraType = cameraType;
            return this;
        }

        public Builder setFlashType(FlashType flashType) {
            param.flashType = flashType;
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            param.needClip = needClip;
            return this;
        }

        public Builder setMinVideoDuration(int minVideoDuration) {
            param.minVideoDuration = minVideoDuration;
            return this;
        }

        public Builder setMaxVideoDuration(int maxVideoDuration) {
            param.maxVideoDuration = maxVideoDuration;
            return this;
        }

        public Builder setMinCropDuration(int minCropDuration) {
            param.minCropDuration = minCropDuration;
            return this;
        }

        public Builder setNeedRecord(boolean needRecord) {
            param.needRecord = needRecord;
            return this;
        }

        public Builder setSortMode(int sortMode) {
            param.sortMode = sortMode;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return param;
        }
    }
}
