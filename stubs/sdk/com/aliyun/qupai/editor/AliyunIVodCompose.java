// Stand-in for the Aliyun short-video SDK (not served by any registry): composes a project and uploads the cover and the video; AliyunVodCompose implements it.
package com.aliyun.qupai.editor;

import android.content.Context;

import com.aliyun.qupai.editor.impl.AliyunComposeState;
import com.aliyun.qupai.editor.impl.AliyunIVodUploadCallBack;

public interface AliyunIVodCompose {

    int init(Context context);

    int compose(String projectPath, String outputPath, AliyunIComposeCallBack callBack);

    int cancelCompose();

    int pauseCompose();

    int resumeCompose();

    int cancelUpload();

    int pauseUpload();

    int resumeUpload();

    int refreshWithUploadAuth(String uploadAuth);

    int uploadImageWithVod(String imagePath, String uploadAddress, String uploadAuth, AliyunIVodUploadCallBack callBack);

    int uploadVideoWithVod(String videoPath, String uploadAddress, String uploadAuth, AliyunIVodUploadCallBack callBack);

    AliyunComposeState getState();

    void release();
}
