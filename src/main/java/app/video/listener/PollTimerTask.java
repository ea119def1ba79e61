/*
 * Timer tick that decides whether the list view keeps polling. While playback is allowed, the list
 * has data and the player is neither paused nor stopped, it posts the view's restart task on the
 * view's handler. When playback is not allowed or the list is empty but the player still runs, it
 * pauses the player. Every other case stops the timer.
 */
package app.video.listener;

import android.os.SystemClock;

import cn.cyrodor.library.video.AlivcVideoListView;

import com.aliyun.player.IPlayer;

import java.util.TimerTask;

import org.lorsanex.footstone.log.Logger;

public class PollTimerTask extends TimerTask {

    public final AlivcVideoListView video;

    public PollTimerTask(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public void run() {
        Logger.e("Dev TimerTask 333:" + video.canPlay + " " + video.playerState);
        if (video.canPlay && video.adapter.getDataCount() != 0) {
            if (video.listPlayer != null &&
                    video.playerState != IPlayer.paused &&
                    video.playerState != IPlayer.stopped) {
                Logger.e("Dev TimerTask 555");
                // uptimeMillis is the clock Handler.postAtTime uses, so the computed time is on
                // the handler's time base.
                long curTime = SystemClock.uptimeMillis();
                // next tick on the following 200 ms boundary
                long nextTime = 200 - curTime % 200 + curTime;
                // For example, curTime 1234 gives 200 - 34 + 1234 = 1400. A curTime already on a
                // boundary, such as 1400, gives 1600, a full period later.
                video.handler.postAtTime(video.restartTask, nextTime);
                return;
            }
        } else {
            if (video.listPlayer != null &&
                    video.playerState != IPlayer.paused &&
                    video.playerState != IPlayer.stopped) {
                Logger.e("Dev TimerTask 444");
                // Returning skips the stopTimer call below after this pause.
                video.pausePlay(false);
                return;
            }
        }
        // Reached in either branch when the player is null, paused or stopped.
        video.stopTimer();
    }
}
