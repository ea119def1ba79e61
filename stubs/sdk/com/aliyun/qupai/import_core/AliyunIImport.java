// Stand-in for the Aliyun short-video SDK (not served by any registry): gathers clips and output settings and writes them as an edit project.
package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

public interface AliyunIImport {

    void setVideoParam(AliyunVideoParam param);

    void addMediaClip(AliyunClip clip);

    /** Writes the project file and returns its path, or null when it cannot be written. */
    String generateProjectConfigure();
}
