// Stand-in for the Aliyun short-video SDK (not served by any registry): the clips of the project an editor has open.
package com.aliyun.qupai.editor;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;

import java.util.List;

public interface SourcePartManager {

    List<AliyunClip> getAllClips();
}
