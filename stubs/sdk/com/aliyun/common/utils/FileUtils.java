// Stand-in for the Aliyun short-video SDK (not served by any registry): deletes a file or a folder with its contents.
package com.aliyun.common.utils;

import java.io.File;

public class FileUtils {

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
