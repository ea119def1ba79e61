/*
 * Reacts to the first rendered video frame of the current item. It hides the item's cover and
 * overlay, starts its poll view, ends loading and reports play start. It then applies a pending
 * seek and starts the list view's timer. Audio and subtitle rendering starts are ignored.
 */
package app.video.listener;

import android.view.View;

import cn.cyrodor.library.video.AlivcVideoListView;

import com.aliyun.player.IPlayer;

import org.lorsanex.footstone.log.Logger;

public class VideoRenderingListener implements IPlayer.OnRenderingStartListener {

    public final AlivcVideoListView video;

    public VideoRenderingListener(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public void onVideoRenderingStart() {
        // The error and release handlers show these same cover views again.
        CoverHolder holder = (CoverHolder) video.recyclerView.findViewHolderForLayoutPosition(video.currentPosition);
        if (holder != null) {
            if (holder.coverImage != null) holder.coverImage.setVisibility(View.GONE);
            if (holder.coverOverlay != null) holder.coverOverlay.setVisibility(View.GONE);
            if (holder.pollView != null) holder.pollView.start();
        }
        if (video.loadingListener != null) {
            video.loadingListener.onLoadingDone();
        }
        if (video.progressListener != null && video.currentPosition >= 0) {
            video.progressListener.onPlayStarted(video.currentPosition);
        }
        // currentDuration is a position to seek to; clearing it after the seek means a later
        // render start does not seek again.
        if (video.currentDuration > 0) {
            Logger.e("onVideoRenderingStart seekTo:" + video.currentDuration);
            video.listPlayer.seekTo(video.currentDuration);
            video.currentDuration = 0;
        }
        // startTimer is static and takes the view; the state listener also calls it when playback
        // starts.
        AlivcVideoListView.startTimer(video);
    }

    @Override
    public void onAudioRenderingStart() {

    }

    @Override
    public void onSubtitleRenderingStart() {

    }

}
