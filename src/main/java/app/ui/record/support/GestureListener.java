/*
 * Handles single-finger gestures on the record preview. onDown claims every gesture, and a double
 * tap switches between the front and back cameras unless a part is being recorded.
 */
package app.ui.record.support;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;

import cn.cyrodor.library.record.AliyunSVideoRecordView;

/**
 * Taps on the preview: a double tap turns the camera round, as the switch button does.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public final AliyunSVideoRecordView view;

    public GestureListener(AliyunSVideoRecordView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!view.isRecording) {
            // The next camera is worked out from view.cameraType, so FRONT becomes BACK. It is
            // stored on the control view first so that the button and setCameraType agree.
            view.controlView.cameraType = view.cameraType == CameraType.FRONT ? CameraType.BACK : CameraType.FRONT;
            view.setCameraType(view.controlView.cameraType);
        }
        return true;
    }
}
