/*
 * Handles the record screen's control buttons on the AliyunSVideoRecordView it is built with,
 * reading and writing that view's recording flag, record state and clip manager directly. The
 * isRecording flag and the control's RecordState must agree: READY marks a running countdown, STOP
 * idle, RECORDING a running part, and the handlers check them before acting.
 */
package app.ui.record.support;

import android.content.Intent;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.aliyun.recorder.supply.AliyunIClipManager;

import app.ui.callback.RecordDeletePartListener;

import cn.cyrodor.library.record.AliyunSVideoRecordView;
import cn.cyrodor.minivideo.view.MediaActivity;
import cn.cyrodor.minivideo.view.MusicActivity;
import cn.cyrodor.minivideo.view.RecordActivity;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;

/**
 * What the record screen's buttons do: take and stop parts, count down, delete the last part,
 * finish, and open the music and gallery pickers.
 */
public class ControlEventListener implements AliyunSVideoRecordView.ControlViewListener {

    public final AliyunSVideoRecordView view;

    public ControlEventListener(AliyunSVideoRecordView view) {
        this.view = view;
    }

    /**
     * The view must sit in a RecordActivity, or this cast throws.
     */
    public RecordActivity activity() {
        return (RecordActivity) view.getContext();
    }

    @Override
    public void onBackClick() {
        if (view.backClickListener != null) {
            view.backClickListener.onClick();
        }
    }

    /**
     * Starts a part, or ends the running one. Ignored while the countdown runs.
     */
    @Override
    public void onRecordClick() {
        // READY means the countdown is still running.
        if (view.controlView.getRecordState() == RecordState.READY) {
            return;
        }
        // Read before the toggle, which changes the record state.
        boolean wasRecording = view.isRecording;
        AliyunSVideoRecordView.toggleRecording(view);
        if (wasRecording) {
            view.recorder.stopRecording();
            view.isRecording = false;
        } else {
            // The flag follows whatever state the toggle left, so it stays false if no part
            // started.
            view.isRecording = view.controlView.getRecordState() == RecordState.RECORDING;
        }
    }

    @Override
    public void onCountDownClick() {
        // Only from idle; READY then blocks record taps until the countdown ends.
        if (!view.isRecording && view.controlView.getRecordState() == RecordState.STOP) {
            view.controlView.setRecordState(RecordState.READY);
            view.countDownView.start();
        }
    }

    @Override
    public void onDeleteClick() {
        // Nothing to delete while recording or with no recorded length.
        if (view.isRecording || view.clipManager.getDuration() == 0) {
            return;
        }
        RecordActivity activity = activity();
        AlertDialog dialog = AlertDialog.newInstance("", "确定删除上一段视频吗？", "取消", "确定", 0);
        // The confirm button's listener does the deletion.
        dialog.setClickListener(new RecordDeletePartListener(activity));
        dialog.showDialog(activity.getSupportFragmentManager(), "alert");
    }

    /**
     * Once the parts reach the shortest length, ends the running one and joins them; the recorder's
     * callback then opens the edit screen.
     */
    @Override
    public void onCompleteClick() {
        AliyunIClipManager clipManager = view.clipManager;
        // Returns only when short of the minimum and not recording; a running part goes on to
        // completion even below the minimum.
        if (clipManager.getDuration() < clipManager.getMinDuration() && !view.isRecording) {
            return;
        }
        if (view.mCompleteListener != null) {
            view.mCompleteListener.onClick();
        }
        view.isRecording = false;
        view.controlView.setRecordState(RecordState.STOP);
        view.controlView.setRecording(false);
        // A non-cancellable dialog stays up while the parts are joined.
        view.progressDialog = new LoadingDialog(view.getContext());
        view.progressDialog.setMessage("视频合成中....");
        view.progressDialog.setCancelable(false);
        view.progressDialog.show();
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's serial
        // executor.
        view.finishRecordingTask = view.new FinishRecordingTask(view)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The picker answers request 2001, which the record screen reads.
     */
    @Override
    public void onMusicClick() {
        if (view.isRecording) {
            return;
        }
        RecordActivity activity = activity();
        view.controlView.setMusicSelViewShow(true);
        view.musicSelViewShown = true;
        // Whole seconds shown as mm:ss: 15000 ms gives 00:15, 90000 gives 01:30.
        int seconds = view.maxRecordTime / 1000;
        activity.advanceForResult(MusicActivity.class, 2001, activity.musicId, "", "00:00",
                String.format("%1$02d:%2$02d", seconds / 60, seconds % 60));
    }

    /**
     * Opens the gallery with this screen's settings and topic.
     */
    @Override
    public void onImportClick() {
        if (view.isRecording) {
            return;
        }
        RecordActivity activity = activity();
        Intent intent = new Intent(activity, MediaActivity.class);
        // The record settings travel as JSON under entrance.
        intent.putExtra("entrance", JSON.toJSONString(activity.recordConfig));
        intent.putExtra("video_topic", activity.videoTopic);
        activity.advance(intent);
    }

    @Override
    public void onCameraSwitch() {
        // The view takes whatever camera the control now shows.
        view.setCameraType(view.controlView.getCameraType());
    }
}
