// Stand-in for the Aliyun short-video SDK (not served by any registry): what a VOD compose is doing.
package com.aliyun.qupai.editor.impl;

public enum AliyunComposeState {
    STATE_IDLE, STATE_IMAGE_UPLOADING, STATE_VIDEO_UPLOADING
}
