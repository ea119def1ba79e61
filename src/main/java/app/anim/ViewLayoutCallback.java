/*
 * Callback interface that receives a view together with its new edge coordinates.
 */
package app.anim;

import android.view.View;

/****View边界变化监听*/
public interface ViewLayoutCallback {
    void onBoundsChanged(View view, int left, int top, int right, int bottom);
}
