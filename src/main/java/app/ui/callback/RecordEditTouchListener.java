/*
 * Touch listener that consumes every touch event by returning true, so the view's own touch
 * handling does not run.
 */
package app.ui.callback;

import android.view.MotionEvent;
import android.view.View;

import cn.cyrodor.minivideo.view.RecordEditActivity;

public class RecordEditTouchListener implements View.OnTouchListener
{
    public RecordEditTouchListener(RecordEditActivity activity)
    {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
