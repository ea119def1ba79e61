// Stand-in for the Aliyun short-video SDK (not served by any registry): what the editor reports while it previews a project.
package com.aliyun.editor;

public interface EditorCallBack {

    void onDataReady();

    void onEnd(int status);

    int onTextureRender(int textureId, int width, int height);

    int onCustomRender(int textureId, int width, int height);

    void onError(int errorCode);

    /** Position and duration in µs. */
    void onPlayProgress(long currentTime, long duration);
}
