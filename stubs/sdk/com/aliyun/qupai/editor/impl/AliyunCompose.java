// Stand-in for the Aliyun short-video SDK (not served by any registry): names the compose job for the log helper.
package com.aliyun.qupai.editor.impl;

public class AliyunCompose {
}
