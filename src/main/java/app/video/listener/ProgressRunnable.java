/*
 * Reports the list view's playback progress for the current item to its progress listener. It
 * reads position and duration from the player and marks the item completed once it passes 95% of
 * the duration.
 */
package app.video.listener;

import cn.cyrodor.library.video.AlivcVideoListView;

import org.lorsanex.footstone.log.Logger;

public class ProgressRunnable implements Runnable {

    public final AlivcVideoListView video;

    public ProgressRunnable(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public void run() {
        // Does nothing without a player or listener, or when no item is current (position below
        // zero).
        if (video.listPlayer == null ||
                video.progressListener == null ||
                video.currentPosition < 0) return;
        long currentDuration = video.listPlayer.getCurrentPosition();
        long totalDuration = video.listPlayer.getDuration();
        // 特殊处理，视频到95％就认为已播放完毕
        if (currentDuration > totalDuration * 0.95) {
            // With a 10000 ms duration the flag is set once the position exceeds 9500 ms. This
            // runnable never clears it.
            video.isCompleted = true;
        }
        Logger.e("onVideoRenderingStart Position:" + video.currentPosition + " currentDuration:" + currentDuration);
        video.progressListener.onProgress(video.currentPosition, currentDuration, totalDuration, video.isCompleted);
    }
}
