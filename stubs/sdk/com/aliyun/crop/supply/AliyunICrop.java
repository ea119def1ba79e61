// Stand-in for the Aliyun short-video SDK (not served by any registry): a crop session.
package com.aliyun.crop.supply;

public interface AliyunICrop {

    void dispose();
}
