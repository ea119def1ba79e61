/*
 * Routes touches on the record preview by finger count. Events with two or more pointers feed the
 * pinch detector, and single-pointer events feed the tap detector, whose listener handles the
 * double tap.
 */
package app.ui.record.support;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cn.cyrodor.library.record.AliyunSVideoRecordView;

/**
 * Hands touches on the preview to the pinch (zoom) and tap detectors.
 */
public class SurfaceTouchListener implements View.OnTouchListener {

    public final AliyunSVideoRecordView view;
    public final ScaleGestureDetector scaleGestureDetector;
    public final GestureDetector gestureDetector;

    public SurfaceTouchListener(AliyunSVideoRecordView view, ScaleGestureDetector scaleGestureDetector,
            GestureDetector gestureDetector) {
        this.view = view;
        this.scaleGestureDetector = scaleGestureDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The choice is made per event, so once a pinch drops to one finger, its remaining moves
        // go to the tap detector.
        if (event.getPointerCount() >= 2) {
            scaleGestureDetector.onTouchEvent(event);
        } else {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the rest of each touch sequence coming to this listener.
        return true;
    }
}
