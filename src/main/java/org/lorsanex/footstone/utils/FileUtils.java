package org.lorsanex.footstone.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * File sizes, names and checks, and opening a file in the app that views its type.
 */
public class FileUtils {

    /**
     * The size of a file, or of everything under a folder; 0 for null or a missing file.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * e.g. 0B, 512B, 1.50KB, 2.00MB, 1.25GB.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * What follows the last dot of the path's last segment ("" when there is none), with or
     * without the dot, e.g. ".mp4" for "http://host/v/a.mp4".
     */
    public static String getFileSuffix(String path, boolean withDot) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(withDot ? dot : dot + 1);
    }

    /**
     * Opens the file with the app that views its type, through the app's FileProvider
     * (authority: package name + ".provider").
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        String suffix = getFileSuffix(path, false).toLowerCase(Locale.US);
        String type = "apk".equals(suffix) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        context.startActivity(intent);
    }
}
