/*
 * printLog never consults the settings; filtering happens only when the caller checks isLoggable
 * first.
 */
package org.lorsanex.footstone.log.formatter;

/**
 * 按 {@link LogSettings} 过滤，用 {@link PrettyFormatter} 排版，逐行交给 {@link ILog} 输出
 */
public class LogPrintDelegate {
    public LogSettings settings;
    public PrettyFormatter formatter;
    public ILog log;

    public LogPrintDelegate(LogSettings settings, PrettyFormatter formatter, ILog log) {
        this.settings = settings;
        this.formatter = formatter;
        this.log = log;
    }

    public String getAutoTag(StackTraceElement element) {
        String tag = element.getClassName();
        tag = tag.substring(tag.lastIndexOf('.') + 1);
        int anonymous = tag.indexOf('$');
        // Adds the method to the tag, so the frame com.x.Foo$2.run gives Foo.run.
        return (anonymous > 0 ? tag.substring(0, anonymous) : tag) + "." + element.getMethodName();
    }

    public boolean isLoggable(int level, String tag) {
        // Reads the level on every call, so changes to the shared settings take effect at once; at
        // the default VERBOSE, every standard level passes.
        return level >= settings.logLevel;
    }

    public void printLog(int priority, String tag, String message, Throwable t) {
        // Each framed line becomes its own println call, and each call carries the same throwable.
        for (String line : formatter.format(message, t).split("\n")) {
            log.println(priority, tag, line, t);
        }
    }

    public interface ILog {
        void println(int priority, String tag, String message, Throwable throwable);
    }
}
