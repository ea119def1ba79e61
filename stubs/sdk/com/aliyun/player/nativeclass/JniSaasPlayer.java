// Stand-in for the Aliyun player SDK (not served by any registry): the engine that takes URL and VOD sources. A VOD
// id has no media this stand-in can reach, so it prepares with no duration.
package com.aliyun.player.nativeclass;

import android.content.Context;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

public class JniSaasPlayer extends NativePlayerBase {

    public JniSaasPlayer(Context context) {
    }

    public void setDataSource(UrlSource source) {
        setSource(source == null ? null : source.getUri());
    }

    public void setDataSource(VidAuth source) {
        setSource("vod:");
    }

    public void setDataSource(VidMps source) {
        setSource("vod:");
    }

    public void setDataSource(VidSts source) {
        setSource("vod:" + (source == null ? "" : source.getVid()));
    }
}
