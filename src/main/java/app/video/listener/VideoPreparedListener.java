/*
 * Once the player has prepared a source, picks a scale mode from the first track whose definition
 * is FD. It then starts playback if the list view allows it.
 */
package app.video.listener;

import cn.cyrodor.library.video.AlivcVideoListView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class VideoPreparedListener implements IPlayer.OnPreparedListener {

    public final AlivcVideoListView video;

    public VideoPreparedListener(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public void onPrepared() {
        MediaInfo info = video.listPlayer.getMediaInfo();
        List<TrackInfo> all = info.getTrackInfos();
        all.size();
        for (TrackInfo track : all) {
            if (!track.getVodDefinition().equals("FD")) continue;
            int width = track.getVideoWidth();
            int height = track.getVideoHeight();
            // A 720 x 1280 track gives 0.5625, below 0.6, so it fills; 1280 x 720 gives about
            // 1.78, so it fits.
            float scale = width / (float) height;
            // tall videos fill the view, the others fit into it
            if (scale < 0.6F) {
                video.listPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            } else {
                video.listPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            }
            // Only the first matching track decides; without one, the scale mode is left as it
            // was.
            break;
        }

        // With canPlay false, the prepared player is left waiting.
        if (video.canPlay) {
            video.listPlayer.start();
        }
    }
}
