package app.video.config;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

/**
 * Default recording and compose settings, shared by the record, topic and edit screens.
 */
public class RecordConfig {

    public static final VideoQuality VIDEO_QUALITY = VideoQuality.HD;

    public static final VideoCodecs VIDEO_CODEC = VideoCodecs.H264_HARDWARE;

    /**
     * How a clip is fitted when cropped, and how the edited video is fitted into its output frame.
     */
    public static final VideoDisplayMode CROP_MODE = VideoDisplayMode.SCALE;

    public static final VideoDisplayMode SCALE_MODE = VideoDisplayMode.SCALE;

    public static class CameraConfig {

        public static final CameraType CAMERA_TYPE = CameraType.FRONT;

        public static final FlashType FLASH_TYPE = FlashType.OFF;
    }
}
