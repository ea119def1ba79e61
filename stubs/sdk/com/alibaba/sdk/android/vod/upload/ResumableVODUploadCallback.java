// Stand-in for the Aliyun VOD upload SDK (not served by any registry): an upload callback that also gets the stored video's id.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

public abstract class ResumableVODUploadCallback extends VODUploadCallback {

    public void onUploadFinished(UploadFileInfo info, VodUploadResult result) {
    }
}
