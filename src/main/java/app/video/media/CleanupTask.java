package app.video.media;

import android.os.AsyncTask;

/**
 * Run when the picker closes: detaches the loader's listeners, so a scan that is still running
 * reports to no one.
 */
public class CleanupTask extends AsyncTask<Void, Void, Void> {

    public final MediaLoader loader;

    public CleanupTask(MediaLoader loader) {
        this.loader = loader;
    }

    @Override
    public Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        loader.scanListener = null;
        loader.addListener = null;
        loader.folderListener = null;
        loader.progressListener = null;
    }
}
