/*
 * Reacts to a playback error code by stopping the owner's player if there is one, then toasting a
 * message chosen by the code.
 */
package app.video.ui;

import com.aliyun.common.utils.ToastUtil;

import media.player.core.VideoPlayer;

public class VideoErrorRunnable implements Runnable {

    public final ImportCallback holder;
    public final int errorCode;

    public VideoErrorRunnable(ImportCallback holder, int errorCode) {
        this.holder = holder;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {

        VideoPlayer player = holder.owner.player;
        if (player != null) player.stop(true);
        // -100003 and -100002 each have their own message, and every other code gets a generic
        // one.
        switch (errorCode){
            case -100003:
                ToastUtil.showToast(holder.owner.mContext, "音频格式不支持");
                break;
            case -100002:
                ToastUtil.showToast(holder.owner.mContext, "视频格式不支持");
                break;
            default:
                ToastUtil.showToast(holder.owner.mContext, "视频错误");
                break;
        }

    }
}
