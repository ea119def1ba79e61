// Stand-in for the Aliyun player SDK (not served by any registry): player settings.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop = false;
}
