/*
 * Adds playlist operations to SaasPlayer by backing it with a JniSaasListPlayer instead of a
 * single-source native player. Sources are added by URL or vid with a caller-chosen unique id, and
 * moveTo, moveToNext and moveToPrev switch between them, returning the native result. Each method
 * checks that nativePlayer is a JniSaasListPlayer before casting; createPlayer always builds one,
 * so the fallback branches (no-op, null or false) run only if the public nativePlayer field is
 * replaced. Calls are logged under one fixed tag while logEnabled is true.
 */
package app.player.saas;

import android.content.Context;
import android.util.Log;

import com.aliyun.player.nativeclass.JniSaasListPlayer;
import com.aliyun.player.nativeclass.NativePlayerBase;

import common.util.text.builder.MessageFormatter;

/*
 * 列表播放器实现
 */

public class SaasListPlayer extends SaasPlayer implements ListPlayer {

    /**
     * createPlayer runs inside this super call, before logEnabled is initialized, so createPlayer
     * must not read it.
     */
    public SaasListPlayer(Context context, String appid) {
        super(context, appid);
    }

    /**
     * Public switch for debug logging; each message string is still built before this is checked,
     * so turning it off skips only the Log.d call.
     */
    public boolean logEnabled = true;

    @Override
    public NativePlayerBase createPlayer(Context context, String appid) {
        // appid is not used here; it reaches only the conan module through BasePlayer.
        return new JniSaasListPlayer(context);
    }

    @Override
    public void addUrl(String uri, String uniqueId) {
        if (nativePlayer instanceof JniSaasListPlayer) {

            String msg = MessageFormatter.join("addUrl = ", uri, " , uid = ", uniqueId);
            if (logEnabled) {
                Log.d("NativePlayerBase_ApsaraVideListPlayer", msg);
            }

            JniSaasListPlayer player = (JniSaasListPlayer) nativePlayer;
            player.addUrl(uri, uniqueId);
        }
    }

    @Override
    public void addVid(String vid, String uniqueId) {
        if (nativePlayer instanceof JniSaasListPlayer) {

            String msg = MessageFormatter.join("addVid = ", vid, " , uid = ", uniqueId);
            if (logEnabled) {
                Log.d("NativePlayerBase_ApsaraVideListPlayer", msg);
            }

            JniSaasListPlayer player = (JniSaasListPlayer) nativePlayer;
            player.addVid(vid, uniqueId);
        }
    }


    @Override
    public void clear() {
        if (nativePlayer instanceof JniSaasListPlayer) {
            if (logEnabled) {
                Log.d("NativePlayerBase_ApsaraVideListPlayer", "removeSource  clear");
            }

            JniSaasListPlayer player = (JniSaasListPlayer) nativePlayer;
            player.clear();
        }
    }

    @Override
    public String getCurrentUid() {
        if (nativePlayer instanceof JniSaasListPlayer) {
            JniSaasListPlayer player = (JniSaasListPlayer) nativePlayer;
            // The uid is logged after the native call, so the log shows the value actually
            // returned.
            String uid = player.getCurrentUid();

            String msg = MessageFormatter.concat("getCurrentUid   = ", uid);
            if (logEnabled) {
                Log.d("NativePlayerBase_ApsaraVideListPlayer", msg);
            }

            return uid;
        }

        return null;

    }

    @Override
    public boolean moveTo(String i_id) {
        if (nativePlayer instanceof JniSaasListPlayer) {

            String msg = MessageFormatter.concat("moveTo uid = ", i_id);
            if (logEnabled) {
                Log.d("NativePlayerBase_ApsaraVideListPlayer", msg);
            }

            JniSaasListPlayer player = (JniSaasListPlayer) nativePlayer;
            // The boolean comes straight from the native moveTo; false is also returned when the
            // type check fails.
            return player.moveTo(i_id);
        }

        return false;
    }

    @Override
    public boolean moveToNext() {
        if (nativePlayer instanceof JniSaasListPlayer) {
            if (logEnabled) {
                Log.d("NativePlayerBase_ApsaraVideListPlayer", "moveToNext  ");
            }

            return ((JniSaasListPlayer) nativePlayer).moveToNext();
        }

        return false;
    }

    @Override
    public boolean moveToPrev() {
        if (nativePlayer instanceof JniSaasListPlayer) {
            if (logEnabled) {
                Log.d("NativePlayerBase_ApsaraVideListPlayer", "moveToPrev  ");
            }

            return ((JniSaasListPlayer) nativePlayer).moveToPrev();
        }

        return false;
    }

    @Override
    public void setDefinition(String defn) {
        if (nativePlayer instanceof JniSaasListPlayer) {

            String msg = MessageFormatter.concat("setDefinition = ", defn);
            if (logEnabled) {
                Log.d("NativePlayerBase_ApsaraVideListPlayer", msg);
            }

            ((JniSaasListPlayer) nativePlayer).setDefinition(defn);
        }
    }

    @Override
    public void setPreloadCount(int count) {
        if (nativePlayer instanceof JniSaasListPlayer) {

            // The count goes to the native player unvalidated; zero or negative values are not
            // rejected here.
            String msg = MessageFormatter.concat("setPreloadCount = ", count);
            if (logEnabled) {
                Log.d("NativePlayerBase_ApsaraVideListPlayer", msg);
            }

            ((JniSaasListPlayer) nativePlayer).setPreloadCount(count);
        }
    }
}
