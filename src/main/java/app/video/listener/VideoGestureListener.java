/*
 * Turns taps on the list view into playback control. A confirmed single tap pauses or resumes
 * based on the view's isPaused flag. A double tap goes to the double-click listener with the
 * current item's position.
 */
package app.video.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.cyrodor.library.video.AlivcVideoListView;

import org.lorsanex.footstone.log.Logger;

public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final AlivcVideoListView video;

    public VideoGestureListener(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // GestureDetector goes on reporting the taps that follow only when onDown returns true.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Logger.e("onPauseClick#isPauseClick：" + video.isPaused);
        if (video.isPaused) {
            if (video.isPaused) {
                video.resumePlay();
            } else {
                video.startPlay(video.currentPosition);
            }
        } else {
            // A playing view pauses with true, the same argument the error listener passes.
            video.pausePlay(true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (video.doubleClickListener != null && video.currentPosition >= 0) {
            return video.doubleClickListener.onDoubleTap(e, video.currentPosition);
        }
        // Without a listener or a current item, this falls back to the default, which returns
        // false.
        return super.onDoubleTap(e);
    }
}
