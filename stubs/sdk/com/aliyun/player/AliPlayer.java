// Stand-in for the Aliyun player SDK (not served by any registry): a player that takes a URL or VOD source.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

public interface AliPlayer extends IPlayer {

    void setDataSource(UrlSource source);

    void setDataSource(VidAuth source);

    void setDataSource(VidMps source);

    void setDataSource(VidSts source);
}
