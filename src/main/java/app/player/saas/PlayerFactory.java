/*
 * Creates list players and, when the class is first initialized, compares the device model with a
 * one-entry H264 hardware-decode blacklist; on a match it passes 0 to
 * NativePlayerBase.setBlackType. A static initializer runs before any static method, so the check
 * precedes the first createListPlayer.
 */
package app.player.saas;

import android.content.Context;
import android.os.Build;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.nativeclass.NativePlayerBase;

import java.util.ArrayList;
import java.util.List;

/*
 * 创建SAAS列表播放器实例
 */

public class PlayerFactory {

    /**
     * Passes a null appid, which BasePlayer hands on to AliVcPlayerConan;
     * SaasListPlayer.createPlayer ignores it.
     */
    public static ListPlayer createListPlayer(Context context) {
        return new SaasListPlayer(context, null);
    }

    // H264硬解黑名单机型
    public static List<AliPlayerFactory.DeviceInfo> blackDevices;
    static {
        blackDevices = new ArrayList<AliPlayerFactory.DeviceInfo>();
        AliPlayerFactory.DeviceInfo dev = new AliPlayerFactory.DeviceInfo();
        dev.model = "Lenovo K320t";
        blackDevices.add(dev);
        AliPlayerFactory.BlackType blackType = AliPlayerFactory.BlackType.HW_Decode_H264;

        if (blackDevices != null) {
            for (AliPlayerFactory.DeviceInfo device : blackDevices) {
                if (device == null || blackType == null) {
                    continue;
                }

                // Matching is an exact, case-sensitive equals against Build.MODEL.
                String model = Build.MODEL;
                if (blackType == AliPlayerFactory.BlackType.HW_Decode_H264) {
                    if (model.equals(device.model)) {
                        NativePlayerBase.setBlackType(0);
                    }
                }
            }
        }
    }
}
