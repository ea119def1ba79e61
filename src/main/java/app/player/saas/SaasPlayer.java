/*
 * Single-source player: createPlayer builds a JniSaasPlayer, and each setDataSource overload hands
 * its source type (URL, VidAuth, VidMps or VidSts) to that native player. An instanceof check
 * guards every cast, so if nativePlayer is some other NativePlayerBase the source is ignored
 * without error or return value.
 */
package app.player.saas;

import android.content.Context;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.nativeclass.JniSaasPlayer;
import com.aliyun.player.nativeclass.NativePlayerBase;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

/*
 * 普通播放器实现
 */

public class SaasPlayer extends BasePlayer implements AliPlayer {

    public SaasPlayer(Context context, String appid) {
        super(context, appid);
    }

    @Override
    public NativePlayerBase createPlayer(Context context, String appid) {
        // appid is ignored here; BasePlayer still passes it to the conan module.
        return new JniSaasPlayer(context);
    }

    @Override
    public void setDataSource(UrlSource urlSource) {
        if (nativePlayer instanceof JniSaasPlayer) {

            JniSaasPlayer player = (JniSaasPlayer) nativePlayer;
            player.setDataSource(urlSource);
        }
    }

    @Override
    public void setDataSource(VidAuth vidAuth) {
        if (nativePlayer instanceof JniSaasPlayer) {

            JniSaasPlayer player = (JniSaasPlayer) nativePlayer;
            player.setDataSource(vidAuth);
        }
    }

    @Override
    public void setDataSource(VidMps vidMps) {
        if (nativePlayer instanceof JniSaasPlayer) {

            JniSaasPlayer player = (JniSaasPlayer) nativePlayer;
            player.setDataSource(vidMps);
        }
    }

    @Override
    public void setDataSource(VidSts vidSts) {
        if (nativePlayer instanceof JniSaasPlayer) {

            JniSaasPlayer player = (JniSaasPlayer) nativePlayer;
            player.setDataSource(vidSts);
        }
    }
}
