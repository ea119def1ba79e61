package app.ui.callback;

import app.ui.base.record.listener.RecordCallback;

import cn.cyrodor.minivideo.view.RecordActivity;

/**
 * 录制回调
 */
public class RecordActivityListener implements RecordCallback
{
    /**
     * Keeps the activity; no callbacks are overridden here.
     */
    public final RecordActivity activity;

    public RecordActivityListener(RecordActivity activity)
    {
        this.activity = activity;
    }
}
