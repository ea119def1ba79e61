// Stand-in for the Aliyun short-video SDK (not served by any registry): makes a crop session (nothing to hold until a crop runs).
package com.aliyun.crop;

import android.content.Context;

import com.aliyun.crop.supply.AliyunICrop;

public class AliyunCropCreator {

    public static AliyunICrop createCropInstance(Context context) {
        return new AliyunICrop() {
            @Override
            public void dispose() {
            }
        };
    }
}
