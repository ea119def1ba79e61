// Stand-in for the Aliyun short-video SDK (not served by any registry): turns saved paster descriptors back into pasters on load, and pasters into descriptors on save.
package com.aliyun.qupai.editor;

import com.aliyun.svideo.sdk.external.struct.PasterDescriptor;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;

import java.util.List;

public interface OnPasterResumeAndSave {

    void onPasterResume(List<PasterDescriptor> list);

    List<PasterDescriptor> onPasterSave(List<EffectPaster> list);
}
