// Stand-in for the Aliyun short-video SDK (not served by any registry): free bytes on the external storage.
package com.aliyun.common.utils;

import android.os.Environment;

public class CommonUtil {

    public static long SDFreeSize() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
