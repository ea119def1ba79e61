// Stand-in for the Aliyun player SDK's analytics module (not served by any registry): keeps its settings, reports nothing.
package com.aliyun.conan;

import android.content.Context;

public class AliVcPlayerConan {

    private static long nextReporterId = 1;

    private final long reporterId;
    private String version;
    private String traceId;
    private int cycleMillis;

    public AliVcPlayerConan(Context context, String appId) {
        synchronized (AliVcPlayerConan.class) {
            reporterId = nextReporterId++;
        }
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setupConan() {
    }

    public long getEventReporterId() {
        return reporterId;
    }

    public void updateTraceID(String traceId) {
        this.traceId = traceId;
    }

    public void setCycleEvent(int cycleMillis) {
        this.cycleMillis = cycleMillis;
    }

    public void destroy() {
        cycleMillis = 0;
    }
}
