// Stand-in for the Aliyun VOD upload SDK (not served by any registry): a queued file, with its upload auth and address once they are set.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    public final String filePath;
    public final VodInfo vodInfo;
    /** true once the file is stored. */
    public boolean done;
    public String uploadAuth;
    public String uploadAddress;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }
}
