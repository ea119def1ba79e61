package app.video.media;

import com.alibaba.fastjson.annotation.JSONField;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

import app.video.config.RecordConfig;

/**
 * The settings a video is made with, handed from the record screen to the picker and the crop
 * screen (as JSON in the "entrance" extra): output size and encoding, the clip being trimmed, and
 * the limits in ms of a trimmed clip (minCropDuration) and of the joined video (minDuration to
 * maxDuration).
 */
public class EditParamHolder {

    public int resolutionMode = 2;
    public int ratioMode = 2;
    public VideoQuality videoQuality = RecordConfig.VIDEO_QUALITY;
    public VideoCodecs videoCodec = RecordConfig.VIDEO_CODEC;
    public int frameRate = 25;
    public int gop = 125;
    public int bitrate = 2000;
    public VideoDisplayMode cropMode = RecordConfig.CROP_MODE;
    public VideoDisplayMode displayMode = RecordConfig.SCALE_MODE;
    public int minCropDuration = 3000;
    public int minDuration = 5000;
    public int maxDuration = 15000;
    public int startMode;
    public int endMode;
    public ClipItem clip;

    public EditParamHolder() {
    }

    public EditParamHolder(ClipItem clip) {
        this.clip = clip;
    }

    /**
     * Width 360, 480, 540 or 720 for resolution modes 0 to 3 (540 otherwise); height 4:3 for ratio
     * mode 0, square for 1 and 16:9 for 2.
     */
    @JSONField(serialize = false)
    public AliyunVideoParam getVideoParam() {
        int[] widths = {360, 480, 540, 720};
        int width = resolutionMode >= 0 && resolutionMode < widths.length ? widths[resolutionMode] : 540;
        int height = ratioMode == 0 ? width * 4 / 3 : ratioMode == 1 ? width : width * 16 / 9;
        return new AliyunVideoParam.Builder()
                .outputWidth(width)
                .outputHeight(height)
                .videoQuality(videoQuality)
                .gop(gop)
                .bitrate(bitrate)
                .videoCodec(videoCodec)
                .frameRate(frameRate)
                .scaleMode(displayMode)
                .crf(0)
                .build();
    }

    /**
     * The first second of a clip to show in the trim strip: mode 0 starts at the beginning, any
     * other mode at that second.
     */
    public int computeStartIndex(int mode) {
        return Math.max(0, mode);
    }

    /**
     * The last second of the clip to show: the clip's end, or, with mode 1, no further than the
     * longest video allowed.
     */
    public int computeEndIndex(int start, int mode, ClipItem item) {
        int seconds = item == null ? 0 : item.duration / 1000;
        if (mode == 1) {
            seconds = Math.min(seconds, maxDuration / 1000);
        }
        return start + seconds;
    }
}
