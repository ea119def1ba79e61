/*
 * Runs when the delete-clip dialog is answered, and button 1 removes the last recorded clip. It
 * trims the timeline drawing, deletes the clip from the clip manager and clears the recording
 * flag. It then updates the complete button, the record piece state and the time label from the
 * remaining duration.
 */
package app.ui.callback;

import cn.cyrodor.library.record.AliyunSVideoRecordView;
import cn.cyrodor.library.widget.RecordTimelineView;
import cn.cyrodor.minivideo.view.RecordActivity;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;

/**
 * 删除小视频片段Alert回调
 */
public class RecordDeletePartListener implements AlertDialog.ButtonClickListener
{
    public final RecordActivity activity;

    public RecordDeletePartListener(RecordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int button)
    {
        // Any other button value does nothing.
        if (button == 1)
        {
            AliyunSVideoRecordView videoRecordView = activity.videoRecordView;
            RecordTimelineView recordTimelineView = videoRecordView.timelineView;
            // Two timeline entries are removed per deletion. With fewer than two entries none are
            // removed, but the clip is still deleted below.
            if (recordTimelineView.parts.size() >= 2)
            {
                recordTimelineView.parts.remove(recordTimelineView.parts.size() - 1);
                recordTimelineView.parts.remove(recordTimelineView.parts.size() - 1);
            }
            recordTimelineView.invalidate();
            videoRecordView.clipManager.deletePart();
            videoRecordView.isRecording = false;
            // Complete is disabled once the remaining duration falls below the minimum, for
            // example 2000 ms left with a 3000 ms minimum.
            if (videoRecordView.clipManager.getDuration() < videoRecordView.clipManager.getMinDuration() && videoRecordView.controlView != null)
            {
                videoRecordView.controlView.setCompleteEnable(false);
            }

            // With no clips left, the recorder restarts its MV and the view is marked ready with
            // no pieces.
            if (videoRecordView.clipManager.getDuration() == 0)
            {
                videoRecordView.recorder.restartMv();
                videoRecordView.controlView.setHasRecordPiece(false);
                videoRecordView.ready = true;
            }

            // Runs on every deletion, so the label matches the remaining duration.
            videoRecordView.controlView.setRecordTime(videoRecordView.formatDuration(videoRecordView.clipManager.getDuration()));
        }
    }
}
