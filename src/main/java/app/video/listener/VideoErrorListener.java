/*
 * Handles a player error for the list view's current item. It shows that item's cover again, stops
 * its poll view and pauses playback. For one error code it tells the time-expired listener;
 * otherwise it sends a last progress report and a network message to the progress listener.
 * Finally it ends any loading indicator.
 */
package app.video.listener;

import android.view.View;

import cn.cyrodor.library.video.AlivcVideoListView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;

import org.lorsanex.footstone.log.Logger;

public class VideoErrorListener implements IPlayer.OnErrorListener {

    public final AlivcVideoListView video;

    public VideoErrorListener(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        Logger.e("Dev onError:" + errorInfo.getMsg());
        // The holder is found by layout position and is null when the current item is not laid out
        // or currentPosition is -1.
        CoverHolder holder = (CoverHolder) video.recyclerView.findViewHolderForLayoutPosition(video.currentPosition);
        if (holder != null) {
            if (holder.coverImage != null) holder.coverImage.setVisibility(View.VISIBLE);
            if (holder.coverOverlay != null) holder.coverOverlay.setVisibility(View.VISIBLE);
            if (holder.pollView != null) holder.pollView.stop();
        }
        // pausePlay(true) is the same call a user tap makes to pause.
        video.pausePlay(true);
        // This one error code goes to the time-expired listener instead of the network message.
        if (errorInfo.getCode() == ErrorCode.ERROR_SERVER_POP_UNKNOWN) {
            if (video.timeExpiredListener != null) {
                video.timeExpiredListener.onTimeExpiredError();
            }
        } else {
            if (video.progressListener != null && video.currentPosition >= 0) {
                long position = video.listPlayer.getCurrentPosition();
                long duration = video.listPlayer.getDuration();
                // Reports the position reached when the error happened, along with the current
                // completed flag.
                video.progressListener.onProgress(video.currentPosition, position, duration, video.isCompleted);

                video.progressListener.showMessage(video.currentPosition, "网络不稳定，请检查网络连接");
            }
        }
        // Runs on both branches, so a loading indicator started by onLoadingBegin does not stay up
        // after the error.
        if (video.loadingListener != null) {
            video.loadingListener.onLoadingDone();
        }
    }
}
