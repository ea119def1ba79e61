/*
 * Static front end for logging. e and i capture the caller's stack frame and hand the message to
 * every planted DebugTree, which derives a tag, decides whether to print, and writes to logcat.
 * The copy-on-write list lets planting and logging happen on different threads, with each call
 * seeing a fixed set of trees.
 */
package org.lorsanex.footstone.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志：交给已种下的 {@link DebugTree} 输出，未种下时不输出
 */
public final class Logger {
    public static final List<DebugTree> trees = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void plant(DebugTree tree) {
        trees.add(tree);
    }

    public static void e(String message) {
        log(Log.ERROR, message, null);
    }

    public static void i(String message) {
        log(Log.INFO, message, null);
    }

    private static void log(int priority, String message, Throwable t) {
        if (trees.isEmpty()) return;
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // The frames run log, then e or i, then the caller, so index 2 is the code that called
        // Logger; shorter stacks fall back to the last frame.
        StackTraceElement caller = stack.length > 2 ? stack[2] : stack[stack.length - 1];
        for (DebugTree tree : trees) {
            String tag = tree.createStackElementTag(caller);
            if (tree.isLoggable(tag, priority)) tree.log(priority, tag, message, t);
        }
    }

    /**
     * 输出到 logcat，标签为调用者的类名
     */
    public static class DebugTree {
        public String createStackElementTag(StackTraceElement element) {
            String tag = element.getClassName();
            // Keeps the simple name up to the first '$', so com.x.Foo$1 becomes Foo.
            tag = tag.substring(tag.lastIndexOf('.') + 1);
            int anonymous = tag.indexOf('$');
            return anonymous > 0 ? tag.substring(0, anonymous) : tag;
        }

        public boolean isLoggable(String tag, int level) {
            return true;
        }

        public void log(int priority, String tag, String message, Throwable t) {
            Log.println(priority, tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
        }
    }
}
