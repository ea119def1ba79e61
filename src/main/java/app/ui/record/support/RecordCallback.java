/*
 * Keeps the record view's controls in step with the recorder. onProgress draws the running part
 * and the total time, and onComplete settles a finished part. onMaxDuration goes through the
 * complete button's own listener. onFinish turns the joined file into an editor project and opens
 * the edit screen. A failed project build is routed through onError, which resets the record
 * button and shows a toast.
 */
package app.ui.record.support;

import android.content.Intent;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;

import app.video.media.EditParamHolder;

import cn.cyrodor.library.record.AliyunSVideoRecordView;
import cn.cyrodor.minivideo.view.RecordActivity;
import cn.cyrodor.minivideo.view.RecordEditActivity;

import org.lorsanex.footstone.utils.ToastUtils;

/**
 * What the recorder reports to the record view: the time line and the time while a part runs, the
 * kept part, the maximum reached, and the joined file, which is opened in the edit screen.
 */
public class RecordCallback implements com.aliyun.recorder.supply.RecordCallback {

    public final AliyunSVideoRecordView view;

    public RecordCallback(AliyunSVideoRecordView view) {
        this.view = view;
    }

    @Override
    public void onProgress(long duration) {
        // The time line's live segment is the total less the parts already kept: with 4000 ms kept
        // and duration 6500, it draws 2500.
        view.timelineView.setDuration((int) (duration - view.clipManager.getDuration()));
        view.controlView.setRecordTime(view.formatDuration(duration));
        // Completing is allowed once the total reaches the minimum; with a 5000 ms minimum, 4999
        // leaves it off and 5000 turns it on.
        view.controlView.setCompleteEnable(duration >= view.clipManager.getMinDuration());
    }

    /**
     * A kept part goes on the time line as its length and a mark, the two entries the delete
     * removes.
     */
    @Override
    public void onComplete(boolean validClip, long clipDuration) {
        view.isRecording = false;
        view.controlView.setRecordState(RecordState.STOP);
        view.controlView.setRecording(false);
        // The live segment is cleared because a kept part is drawn from parts from now on.
        view.timelineView.setDuration(0);
        if (validClip) {
            view.recordCount++;
            view.timelineView.parts.add((int) clipDuration);
            view.timelineView.parts.add(0);
            view.timelineView.invalidate();
            view.controlView.setHasRecordPiece(true);
        }
        // After a part ends, the time shown is clipManager's total rather than the last progress
        // value.
        view.controlView.setRecordTime(view.formatDuration(view.clipManager.getDuration()));
        view.controlView.setCompleteEnable(view.clipManager.getDuration() >= view.clipManager.getMinDuration());
    }

    /**
     * The longest video is taken: it is finished at once.
     */
    @Override
    public void onMaxDuration() {
        view.controlView.listener.onCompleteClick();
    }

    @Override
    public void onFinish(String outputPath) {
        if (view.progressDialog != null) {
            view.progressDialog.dismiss();
        }
        // The cast requires the view to be hosted by a RecordActivity; any other host throws
        // ClassCastException here.
        RecordActivity activity = (RecordActivity) view.getContext();
        EditParamHolder params = activity.recordConfig;
        AliyunIImport importer = AliyunImportCreator.getImportInstance(activity);
        importer.setVideoParam(params.getVideoParam());
        // The clip ends at clipManager's total, so the single joined file covers every kept part.
        importer.addMediaClip(new AliyunVideoClip.Builder()
                .source(outputPath)
                .startTime(0)
                .endTime(view.clipManager.getDuration())
                .build());
        String project = importer.generateProjectConfigure();
        // A null project is handled like a recorder error, with code -1, so the button is reset
        // and the toast is shown.
        if (project == null) {
            onError(-1);
            return;
        }
        Intent intent = new Intent(activity, RecordEditActivity.class);
        intent.putExtra("video_param", params.getVideoParam());
        intent.putExtra("project_json_path", project);
        intent.putExtra("video_topic", activity.videoTopic);
        activity.advance(intent);
    }

    @Override
    public void onError(int errorCode) {
        if (view.progressDialog != null) {
            view.progressDialog.dismiss();
        }
        view.isRecording = false;
        view.controlView.setRecordState(RecordState.STOP);
        view.controlView.setRecording(false);
        ToastUtils.show(view.getContext(), "录制失败，请重试");
    }
}
