/*
 * A throwable's stack trace goes below the message, inside the same frame.
 */
package org.lorsanex.footstone.log.formatter;

import android.util.Log;

/**
 * 把一条日志排成带边框的多行
 */
public class PrettyFormatter {
    public static final String TOP = "┌────────────────────────────────────────────────────────";
    public static final String BOTTOM = "└────────────────────────────────────────────────────────";
    public static final String LEFT = "│ ";

    public String format(String message, Throwable t) {
        StringBuilder builder = new StringBuilder(TOP).append('\n');
        String text = t == null ? message : message + '\n' + Log.getStackTraceString(t);
        // A null message with no throwable prints as "null"; the message "a\nb" gives top, "│ a",
        // "│ b", bottom.
        for (String line : String.valueOf(text).split("\n")) {
            builder.append(LEFT).append(line).append('\n');
        }
        // No newline follows the bottom rule.
        return builder.append(BOTTOM).toString();
    }
}
