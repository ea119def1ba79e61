/*
 * Deletes the files under the app's internal, external and custom storage directories, and sums
 * their sizes for display. Every clean method goes through deleteRecursively, which removes files
 * but leaves the directory tree, root included, in place. External directories are touched only
 * when FileUtils.isSDCardEnable() returns true.
 */
package org.lorsanex.footstone.utils;

import java.io.File;

import org.lorsanex.footstone.App;

/**
 * 包含缓存操作的工具类
 */
public class CacheUtils {

    public static void cleanCache() {
        deleteRecursively(App.app().getCacheDir());
    }

    public static void cleanFiles() {
        deleteRecursively(App.app().getFilesDir());
    }

    public static void cleanCustomCache(String path) {
        deleteRecursively(new File(path));
    }

    public static void cleanExternalCache() {
        if (FileUtils.isSDCardEnable()) {
            deleteRecursively(App.app().getExternalCacheDir());
        }
    }

    public static void cleanExternalFiles() {
        if (FileUtils.isSDCardEnable()) {
            deleteRecursively(App.app().getExternalFilesDir(null));
        }
    }

    public static void cleanDatabases() {
        // Builds the path /data/data/<package>/databases from ApkUtils.getPackageName().
        deleteRecursively(new File(new StringBuilder().append("/data/data/").append(ApkUtils.getPackageName()).append("/databases").toString()));
    }

    public static void cleanSharedPreference() {
        deleteRecursively(new File(new StringBuilder().append("/data/data/").append(ApkUtils.getPackageName()).append("/shared_prefs").toString()));
    }

    /**
     * Covers the cache and files directories, the external cache and files directories, then each
     * given path. Databases and shared preferences are not included.
     */
    public static void cleanTotalCache(String... filePath) {
        cleanCache();
        cleanFiles();
        cleanExternalCache();
        cleanExternalFiles();
        for (String path : filePath) {
            cleanCustomCache(path);
        }
    }

    /**
     * Adds up the sizes of the same directories that cleanTotalCache clears, skips any custom path
     * that does not exist, and returns the total as FileUtils.formatFileSize renders it. A null
     * paths array is allowed.
     */
    public static String getTotalCacheSize(String... paths) {
        long cacheSize = FileUtils.getFileSize(App.app().getCacheDir());
        cacheSize += FileUtils.getFileSize(App.app().getFilesDir());
        if (FileUtils.isSDCardEnable()) {
            cacheSize += FileUtils.getFileSize(App.app().getExternalCacheDir());
            cacheSize += FileUtils.getFileSize(App.app().getExternalFilesDir(null));
        }
        if (paths != null) {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    cacheSize += FileUtils.getFileSize(file);
                }
            }
        }
        return FileUtils.formatFileSize(cacheSize);
    }

    /**
     * Null or missing files are ignored. listFiles returns null when a directory cannot be listed,
     * and the method then stops there. The result of delete is not checked, so a file that cannot
     * be removed is skipped silently.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null) {
                    return;
                }
                for (File f : files) {
                    deleteRecursively(f);
                }
            } else {
                file.delete();
            }
        }
    }
}
