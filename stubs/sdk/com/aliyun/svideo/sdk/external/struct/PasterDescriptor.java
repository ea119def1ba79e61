// Stand-in for the Aliyun short-video SDK (not served by any registry): a saved paster, text or caption; position and size are fractions of the display so they survive a new size.
package com.aliyun.svideo.sdk.external.struct;

import com.aliyun.svideo.sdk.external.struct.effect.ActionBase;

import java.util.ArrayList;
import java.util.List;

public class PasterDescriptor {

    /** 0 paster, 1 text, 2 caption. */
    public int type;
    public String uri;
    public String font;
    public String name;
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    public boolean mirror;
    public long start;
    public long end;
    public String text;
    public int textColor;
    public int textStrokeColor;
    public int textLabelColor;
    public int textAlignment;
    public float textWidth;
    public float textHeight;
    public String textBmpPath;
    public List<ActionBase> actions = new ArrayList<>();
    public List<ActionBase> actionsForGif = new ArrayList<>();
}
