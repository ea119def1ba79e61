// Stand-in for the Aliyun player SDK (not served by any registry): the version and the device black-list types.
package com.aliyun.player;

public class AliPlayerFactory {

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static class DeviceInfo {
        public String model;
    }

    public enum BlackType { HW_Decode_H264 }
}
