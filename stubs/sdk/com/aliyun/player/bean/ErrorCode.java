// Stand-in for the Aliyun player SDK (not served by any registry): error codes the stand-in player reports.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN,
    ERROR_LOADING_FAILED,
    ERROR_SERVER_POP_UNKNOWN
}
