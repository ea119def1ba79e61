// Stand-in for the Aliyun VOD upload SDK (not served by any registry): a queue of files uploaded one after another.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.List;

public interface VODUploadClient {

    void setRegion(String region);

    void setRecordUploadProgressEnabled(boolean enabled);

    /** With STS credentials: the security token authorises the uploads. */
    void init(String accessKeyId, String accessKeySecret, String securityToken, String expiration, VODUploadCallback callback);

    /** Without credentials: each file gets its auth from setUploadAuthAndAddress when it starts. */
    void init(VODUploadCallback callback);

    void setPartSize(long partSize);

    void addFile(String filePath, VodInfo vodInfo);

    List<UploadFileInfo> listFiles();

    void clearFiles();

    void start();

    void stop();

    void pause();

    void resume();

    void resumeWithAuth(String uploadAuth);

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);
}
