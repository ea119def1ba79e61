/*
 * Mutable threshold that LogPrintDelegate.isLoggable reads on every call.
 */
package org.lorsanex.footstone.log.formatter;

import android.util.Log;

/**
 * 日志输出设置：低于 logLevel 的日志不输出
 */
public class LogSettings {
    public int logLevel = Log.VERBOSE;
}
