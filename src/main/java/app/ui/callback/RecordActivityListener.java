/*
 * Forwards call state changes to RecordActivity: the inCall flag is stored and passed straight to
 * the record view's mute setting.
 */
package app.ui.callback;

import app.ui.base.record.listener.RecordCallback;

import cn.cyrodor.minivideo.view.RecordActivity;

/**
 * 录制回调
 */
public class RecordActivityListener implements RecordCallback
{
    /**
     * A call mutes the recording until it ends.
     */
    public final RecordActivity activity;

    public RecordActivityListener(RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(boolean inCall)
    {
        // The flag and the mute setting are updated together on every change, so they stay in
        // step.
        activity.inCall = inCall;
        activity.videoRecordView.setRecordMute(inCall);
    }
}
