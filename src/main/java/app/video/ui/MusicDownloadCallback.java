/*
 * Download listener for one music track. It keeps the presenter's in-progress list, the shared
 * ValueHolder flags and the adapter row at position in step with the download. Start adds the
 * track to musicList and marks state dirty. Progress copies the percentage into music.process.
 * Completion reads the file's duration and hands the file to the view. Failure drops the stored
 * task and resets the row.
 */
package app.video.ui;

import android.media.MediaMetadataRetriever;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.io.FileInputStream;

import app.home.model.MusicInfo;
import app.home.model.ValueHolder;
import base.core.library.download.DownloadListener;
import base.core.library.download.DownloadManager;
import base.core.library.download.DownloadTask;

/**
 * 音乐下载回调
 */
public class MusicDownloadCallback extends DownloadListener {

    public final MusicListPresenter presenter;
    public final MusicInfo music;
    public final ValueHolder state;
    public final int position;
    public final DownloadTask task;

    public MusicDownloadCallback(MusicListPresenter presenter, MusicInfo music, ValueHolder state, int position, DownloadTask task) {
        this.presenter = presenter;
        this.music = music;
        this.state = state;
        this.position = position;
        this.task = task;
    }

    @Override
    public void onStarted(int taskId, long countFinish, long countTotal, int progress) {
        // The contains check means repeated start callbacks add the track once, and reset progress
        // only the first time.
        if (!presenter.musicList.contains(music)) {
            presenter.musicList.add(music);
            state.dirty = true;
            music.process = 0;
            // The "update" payload asks the adapter to rebind just this row with a payload.
            presenter.musicAdapter.notifyItemChanged(position, "update");
        }
    }

    @Override
    public void onProgress(int taskId, long countFinish, long countTotal, long now, int progress) {
        // Stores the percentage reported by the download library, then rebinds the row.
        music.process =progress;
        presenter.musicAdapter.notifyItemChanged(position, "update");
    }

    @Override
    public void onCompleted(int taskId, String filePath) {
        // Marks the holder as usable and no longer in progress before the duration is read.
        state.enabled = true;
        state.dirty = false;
        music.process = 0;
        music.local_addr = filePath;
        MediaMetadataRetriever mmr = null;
        FileInputStream is = null;
        // The duration comes from the file's metadata in milliseconds. Any failure, such as a
        // missing or non-numeric value, falls back to 15000, which is 15 seconds.
        try {
            is = new FileInputStream(new File(filePath).getAbsolutePath());
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(is.getFD());
            String value = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            music.duration = Integer.parseInt(value);
        } catch (Exception e) {

            music.duration = 1000 * 15;

        } finally {
            // Release and close are each guarded on their own, so a failure in one does not skip
            // the other.
            if (mmr != null)
                try { mmr.release(); } catch (Exception ignored) { }
            if (is != null)
                try { is.close(); } catch (Exception ignored) { }
        }
        // Dropping the track from musicList marks it as no longer downloading before the row is
        // rebound.
        presenter.musicList.remove(music);
        presenter.musicAdapter.notifyItemChanged(position, "update");
        // The view is cast to BannerView. A null view, or one that is not visible, skips the
        // hand-off below.
        BannerView view = (BannerView) presenter.mView;

        if (view != null && view.isVisible()) {
            // The selected track comes first and is shown through showPoll. Otherwise, if it is
            // the playing track, the player gets its id, local path and duration.
            if (presenter.selectedMusic != null && presenter.selectedMusic.id == music.id) {
                view.showPoll(music);
            } else if (presenter.playingMusic != null && presenter.playingMusic.id == music.id) {
                view.setPlayInfo(music.id, filePath, music.duration);
            }
        }
    }


    @Override
    public void onError(BaseDownloadTask task, Throwable error) {
        // Uses the stored DownloadTask's id, not the callback's BaseDownloadTask, to stop the task
        // and delete it from the store.
        DownloadManager.getInstance().stopTask(this.task.getTaskId());
        DownloadManager.getInstance().getTaskStore().deleteTask(this.task.getTaskId());
        // With no view attached, musicList, state and the row are left as they are.
        if (presenter.mView != null) {
            presenter.showMessage("音乐下载失败");
            presenter.musicList.remove(music);
            //下载失败
            state.dirty = false;
            music.process = 0;
            // Clears the selection so the failed track no longer counts as chosen.
            if (presenter.selectedMusic != null && presenter.selectedMusic.id == music.id)
                presenter.selectedMusic = null;
            presenter.musicAdapter.notifyItemChanged(position, "update");
        }
    }

}
