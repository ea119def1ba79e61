/*
 * Thin static string helpers. The builder aliases each return a fresh StringBuilder holding the
 * text, join and concat append each part in order, and check and fileExists test a path on disk.
 */
package common.util.text.builder;

import java.io.File;

/**
 * The app's string helpers: StringBuilders started with a text, concatenations, and a check that a
 * file exists.
 */
public class MessageFormatter {

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return builder(text);
    }

    public static StringBuilder prefix(String text) {
        return builder(text);
    }

    public static StringBuilder format(String text) {
        return builder(text);
    }

    public static String format(String text, Object value) {
        // Uses string concatenation, so a null value appears as the text null.
        return text + value;
    }

    public static String concat(Object... parts) {
        return join(parts);
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        // With no parts the result is empty; null parts are appended as null.
        return sb.toString();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean check(String path) {
        return fileExists(path);
    }
}
