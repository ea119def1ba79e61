// Stand-in for the Aliyun short-video SDK (not served by any registry): a logger that keeps the request id it is given; it sends nothing.
package com.aliyun.log.core;

public class AliyunLogger {

    private String requestID;

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }
}
