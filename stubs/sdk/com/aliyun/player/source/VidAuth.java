// Stand-in for the Aliyun player SDK (not served by any registry): a VOD video id with a play auth (type only).
package com.aliyun.player.source;

public class VidAuth {
}
