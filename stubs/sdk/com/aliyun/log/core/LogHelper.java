// Stand-in for the Aliyun short-video SDK (not served by any registry): keeps one logger per name between start and stop.
package com.aliyun.log.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LogHelper {

    private static final Map<String, AliyunLogger> loggers = new HashMap<>();

    public static synchronized void start(Context context, String name) {
        if (!loggers.containsKey(name)) {
            loggers.put(name, new AliyunLogger());
        }
    }

    public static synchronized AliyunLogger getLogger(String name) {
        return loggers.get(name);
    }

    public static synchronized void stop(String name) {
        loggers.remove(name);
    }
}
