// Stand-in for the Aliyun short-video SDK (not served by any registry): an animation bound to the view of a paster.
package com.aliyun.svideo.sdk.external.struct.effect;

public class ActionBase {

    private int targetId;

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
