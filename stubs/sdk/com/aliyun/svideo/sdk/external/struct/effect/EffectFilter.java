// Stand-in for the Aliyun short-video SDK (not served by any registry): a colour filter from a resource folder.
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectFilter {

    private final String path;

    public EffectFilter(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
