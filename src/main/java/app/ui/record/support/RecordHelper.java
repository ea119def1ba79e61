package app.ui.record.support;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the phone is held and tells helperListener the rotation (0, 90, 180 or 270) each time
 * it changes.
 */
public class RecordHelper extends OrientationEventListener {

    public HelperListener helperListener;
    public int rotation;

    public RecordHelper(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int next = (orientation + 45) / 90 % 4 * 90;
        if (next != rotation) {
            rotation = next;
            if (helperListener != null) {
                helperListener.onRotationChanged(next);
            }
        }
    }
}
