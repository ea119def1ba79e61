/*
 * Keeps the list view's playerState in step with the player and reacts to a few states. On start
 * it reports play start, hides the play icon and starts the timer. On stop or error it shows the
 * play icon again.
 */
package app.video.listener;

import android.view.View;

import cn.cyrodor.library.video.AlivcVideoListView;

import com.aliyun.player.IPlayer;

import org.lorsanex.footstone.log.Logger;

public class VideoStateListener implements IPlayer.OnStateChangedListener {

    public final AlivcVideoListView video;

    public VideoStateListener(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public void onStateChanged(int newState) {
        Logger.e("Dev StateChanged:" + newState);
        // Stored before the switch for every state, so the poll timer reads paused and stopped as
        // soon as they happen.
        video.playerState = newState;
        switch (newState) {
            case IPlayer.idle:
                break;
            case IPlayer.initalized:
                break;
            case IPlayer.prepared:
                break;
            case IPlayer.started:
                if (video.progressListener != null && video.currentPosition >= 0) {
                    video.progressListener.onPlayStarted(video.currentPosition);
                }

                video.playIcon.setVisibility(View.GONE);
                AlivcVideoListView.startTimer(video);
                break;
            // Paused and completion change nothing here beyond the stored state.
            case IPlayer.paused:
                break;
            case IPlayer.stopped:
            case IPlayer.error:
                video.playIcon.setVisibility(View.VISIBLE);
                break;
            case IPlayer.completion:
                break;
        }
    }
}
