/*
 * Logging tree that hands tag creation, filtering and printing to one LogPrintDelegate, built from
 * the given settings and a PrettyFormatter. The delegate's lines end up in the system log through
 * android.util.Log.println.
 */
package org.lorsanex.footstone.log.tree;

import android.util.Log;

import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.log.formatter.LogPrintDelegate;
import org.lorsanex.footstone.log.formatter.LogSettings;
import org.lorsanex.footstone.log.formatter.PrettyFormatter;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class PrettyTree extends Logger.DebugTree {
    public LogPrintDelegate printDelegate;

    public PrettyTree(LogSettings settings) {
        // The anonymous ILog is the delegate's output sink, and it writes each line with the
        // priority and tag it receives.
        printDelegate = new LogPrintDelegate(settings, new PrettyFormatter(), new LogPrintDelegate.ILog() {
            @Override
            public void println(int priority, String tag, String message, Throwable throwable) {
                Log.println(priority, tag, message);
            }
        });
    }

    /**
     * 重写此方法指定日志TAG
     *
     * @param element
     * @return
     */
    @Override
    public String createStackElementTag(StackTraceElement element) {
        // The automatic tag for the calling stack frame comes from the delegate, so LogSettings
        // decides how it is built.
        return printDelegate.getAutoTag(element);
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        boolean isLoggable = true;

        // The local flag is always true, so the result rests only on the delegate's check; note
        // that the delegate takes level before tag.
        return isLoggable && printDelegate.isLoggable(level, tag);
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        printDelegate.printLog(priority, tag, message, t);
    }
}
