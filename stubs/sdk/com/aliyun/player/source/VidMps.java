// Stand-in for the Aliyun player SDK (not served by any registry): a VOD video id for the media processing service (type only).
package com.aliyun.player.source;

public class VidMps {
}
