// Stand-in for the Aliyun short-video SDK (not served by any registry): what a compose reports, from its own thread.
package com.aliyun.qupai.editor;

public interface AliyunIComposeCallBack {

    void onComposeProgress(int progress);

    void onComposeError(int errorCode);

    void onComposeCompleted();
}
