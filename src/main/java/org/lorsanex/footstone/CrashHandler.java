/*
 * Process-wide hook for uncaught exceptions, kept as a singleton. init installs it as the default
 * handler and remembers the handler installed before it. On a crash it logs the thread name and
 * message, then the full stack trace captured into a string. Finally it passes the same thread and
 * throwable to the remembered handler.
 */
package org.lorsanex.footstone;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This handler writes to the log, then passes the exception on to the previous default handler.
 */
@SuppressWarnings("unused")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 设为未捕获异常的默认处理器
     */
    public void init(Application application) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping itself stops a repeated init from making the handler delegate to itself without
        // end.
        if (previous != this) {
            mDefaultHandler = previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public CrashHandler() {
        String crashLog = Environment.getExternalStorageDirectory() + File.separator
                + "Android" + File.separator + "data" + File.separator + File.separator + "crashLog";
    }

    // 捕捉UncaughtException
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String stackTraceInfo = "";
        Log.e("程序出现异常了", "Thread = " + thread.getName() + "\nThrowable = " + throwable.getMessage());
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = null;
        boolean printed = false;
        try {
            printWriter = new PrintWriter(writer);
            // The stack trace is written into the StringWriter; if this fails, stackTraceInfo
            // stays an empty string.
            throwable.printStackTrace(printWriter);
            printed = true;
        } catch (Exception err) {
            // 打印失败时记录空字符串
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
        }
        if (printed) {
            stackTraceInfo = writer.toString();
        }

        Log.e("stackTraceInfo", stackTraceInfo);
        // Delegating lets the previous handler run its normal crash behaviour; if none was
        // installed, the method returns after logging.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

}
