// Stand-in for the Aliyun short-video SDK (not served by any registry): kinds of effect that can be reset together.
package com.aliyun.editor;

public enum EffectType {
    EFFECT_TYPE_MIX, EFFECT_TYPE_MV_AUDIO
}
