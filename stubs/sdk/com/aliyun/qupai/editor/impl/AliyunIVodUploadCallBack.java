// Stand-in for the Aliyun short-video SDK (not served by any registry): what an upload through AliyunVodCompose reports.
package com.aliyun.qupai.editor.impl;

public interface AliyunIVodUploadCallBack {

    void onUploadSucceed();

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onUploadTokenExpired();
}
