package app.video.media;

import android.os.AsyncTask;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;

import java.io.File;

/**
 * Goes through the session's clips in order and hands the ones whose files are there to the
 * session's complete listener. The trim of each video is already in its start time and duration,
 * which the import applies; a clip whose file is gone is dropped.
 */
public class CropTask extends AsyncTask<Void, Integer, Void> {

    public final CropSession session;
    public final VideoDisplayMode displayMode;
    public final VideoQuality quality;

    public CropTask(CropSession session, VideoDisplayMode displayMode, VideoQuality quality) {
        this.session = session;
        this.displayMode = displayMode;
        this.quality = quality;
    }

    @Override
    public Void doInBackground(Void... voids) {
        int count = session.clips.size();
        for (session.currentIndex = 0; session.currentIndex < count && !isCancelled(); session.currentIndex++) {
            ClipItem clip = session.clips.get(session.currentIndex);
            if (clip.filePath != null && new File(clip.filePath).exists()) {
                session.results.add(clip);
            }
            publishProgress((session.currentIndex + 1) * 100 / count);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        session.progress = values[0];
        if (session.cropListener != null) {
            session.cropListener.onProgress(session.progress);
        }
    }

    @Override
    public void onPostExecute(Void result) {
        if (session.completeListener != null) {
            session.completeListener.onComplete(session.results);
        }
    }
}
