/*
 * Sends every touch on the view to the list view's gesture detector and reports the touch as
 * consumed when the detector does.
 */
package app.video.listener;

import android.view.MotionEvent;
import android.view.View;

import cn.cyrodor.library.video.AlivcVideoListView;

public class VideoTouchListener implements View.OnTouchListener {

    public final AlivcVideoListView video;

    public VideoTouchListener(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return video.gestureDetector.onTouchEvent(event);
    }
}
