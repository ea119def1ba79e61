/*
 * Forwards the player's loading begin, end and progress events unchanged to the list view's
 * loading listener, and drops them while no listener is set.
 */
package app.video.listener;

import cn.cyrodor.library.video.AlivcVideoListView;

import com.aliyun.player.IPlayer;

public class VideoLoadingListener implements IPlayer.OnLoadingStatusListener {

    public final AlivcVideoListView video;

    public VideoLoadingListener(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public void onLoadingBegin() {
        if (video.loadingListener != null) {
            video.loadingListener.onLoadingStart();
        }
    }

    @Override
    public void onLoadingEnd() {
        if (video.loadingListener != null) {
            video.loadingListener.onLoadingDone();
        }
    }

    @Override
    public void onLoadingProgress(int i, float v) {
        if (video.loadingListener != null) {
            video.loadingListener.onLoadingProgress(i, v);
        }
    }
}
