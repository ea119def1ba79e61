package app.video.listener;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

/**
 * A video that the list player can queue: by URL (source type 1) or by VOD id with STS
 * credentials (source type 2), under its own unique id.
 */
public abstract class VideoSource {

    public abstract int getSourceType();

    public abstract VidSts getVidStsSource();

    public abstract UrlSource getLocalSource();

    public abstract long getCurrentDuration();

    public abstract String getFirstFrame();

    public abstract String getUUID();
}
