// Stand-in for the Aliyun short-video SDK (not served by any registry): a caption: an animated sticker with a text in it.
package com.aliyun.svideo.sdk.external.struct.effect;

public class EffectCaption extends EffectText {

    public int gifViewId;

    public EffectCaption(String uri) {
        super(null);
        this.uri = uri;
        this.gifViewId = new EffectPaster(uri).getViewId();
    }

    @Override
    public int getPasterType() {
        return 2;
    }
}
