/*
 * Scans the device's media store on a background AsyncTask and hands the result to the UI thread.
 * There the last-scan list, the folder grouping and the shown list are all replaced in one update.
 * query reads one or both tables according to mode, and read turns each cursor row into a
 * ClipItem. buildFolders groups the items, and scanFolder later narrows the shown list to one
 * folder. Listeners are plain fields that may be null at any moment, and each callback checks them
 * before use.
 */
package app.video.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.aliyun.jasonparse.JSONSupportImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the videos (mode 0), pictures (mode 1) or both (mode 2) of the device's media store, newest
 * first, into mediaItems, and groups them by folder into folders (the first folder holds them all).
 * scanFolder shows one folder's items in mediaItems.
 */
public class MediaLoader {

    public final Context context;
    public final JSONSupportImpl json;
    public final List<MediaFolder> folders = new ArrayList<>();
    public final List<ClipItem> mediaItems = new ArrayList<>();
    /**
     * Everything found by the last scan.
     */
    public final List<ClipItem> items = new ArrayList<>();
    public ClipItem selected;
    /**
     * query reads videos unless mode is 1 and pictures unless mode is 0, so any value other than 0
     * or 1 reads both.
     */
    public int mode = 2;
    /**
     * The task is created once in the constructor; an AsyncTask can execute only once, so another
     * scan needs a new ScanTask.
     */
    public AsyncTask<Void, List<ClipItem>, Integer> scanTask;
    public MediaAddListener addListener;
    public FolderListener folderListener;
    public ImportProgressListener progressListener;
    public ScanListener scanListener;

    public MediaLoader(Context context, JSONSupportImpl json) {
        // Only the application context is kept, so the loader holds no reference to the screen
        // that made it.
        this.context = context.getApplicationContext();
        this.json = json;
        scanTask = new ScanTask(this);
    }

    /**
     * Reads the media store: pictures, videos or both, merged newest first.
     */
    public List<ClipItem> query() {
        List<ClipItem> found = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        if (mode != 1) {
            read(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ClipItem.TYPE_VIDEO, found);
        }
        if (mode != 0) {
            read(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ClipItem.TYPE_IMAGE, found);
        }
        // Each table already arrives newest first, but two tables must be merged. Comparing b to a
        // sorts descending: addTime 200 comes before 150. The sort is stable, so for equal times
        // videos stay ahead of pictures.
        java.util.Collections.sort(found, (a, b) -> Long.compare(b.addTime, a.addTime));
        return found;
    }

    public void read(ContentResolver resolver, Uri uri, int type, List<ClipItem> found) {
        // The getters below read by position, so this column order matters. DURATION is index 5
        // and is requested only for videos.
        String[] columns = type == ClipItem.TYPE_VIDEO
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = resolver.query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ClipItem item = new ClipItem();
                item.id = cursor.getInt(0);
                item.filePath = cursor.getString(1);
                item.mimeType = cursor.getString(2);
                item.title = cursor.getString(3);
                item.addTime = cursor.getLong(4);
                item.type = type;
                if (type == ClipItem.TYPE_VIDEO) {
                    item.duration = cursor.getInt(5);
                }
                // Rows without a path are skipped, because buildFolders makes a File from every
                // filePath.
                if (item.filePath == null) {
                    continue;
                }
                if (item.mimeType == null) {
                    // A missing MIME type is filled in by table: video/mp4 for videos, image/jpeg
                    // for pictures.
                    item.mimeType = type == ClipItem.TYPE_VIDEO ? "video/mp4" : "image/jpeg";
                }
                found.add(item);
            }
        } finally {
            // The cursor is closed even when a getter throws.
            cursor.close();
        }
    }

    /**
     * Builds the folders from the scanned items: the first holds every item, then one per
     * directory in the order first met.
     */
    public void buildFolders(List<ClipItem> all) {
        folders.clear();
        MediaFolder everything = new MediaFolder();
        // The all-items folder has an empty name and no dirPath.
        everything.dirName = "";
        everything.items.addAll(all);
        folders.add(everything);
        // LinkedHashMap keeps the order in which folders are first met. Items are newest first, so
        // for Camera, Download, Camera the list reads all (3), Camera (2), Download (1).
        Map<String, MediaFolder> byPath = new LinkedHashMap<>();
        for (ClipItem item : all) {
            File dir = new File(item.filePath).getParentFile();
            // An item whose path has no parent is grouped under the key "".
            String path = dir == null ? "" : dir.getPath();
            MediaFolder folder = byPath.get(path);
            if (folder == null) {
                folder = new MediaFolder();
                folder.dirPath = path;
                folder.dirName = dir == null ? "" : dir.getName();
                byPath.put(path, folder);
            }
            folder.items.add(item);
        }
        folders.addAll(byPath.values());
    }

    public void scanFolder(MediaFolder folder) {
        // A null folder leaves the shown list empty and reports 0 to onFinish.
        mediaItems.clear();
        if (folder != null) {
            mediaItems.addAll(folder.items);
        }
        if (scanListener != null) {
            scanListener.onFinish(mediaItems.size());
        }
    }

    public static class ScanTask extends AsyncTask<Void, List<ClipItem>, Integer> {

        public final MediaLoader loader;

        public ScanTask(MediaLoader loader) {
            this.loader = loader;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            // Only the query runs off the UI thread; the shared lists are changed in
            // onProgressUpdate, which runs on the UI thread.
            List<ClipItem> found = loader.query();
            publishProgress(found);
            return found.size();
        }

        @Override
        public void onPreExecute() {
            if (loader.scanListener != null) {
                // items still holds the previous result, so onStart gets that scan's count, or 0
                // on the first scan.
                loader.scanListener.onStart(loader.items.size());
            }
        }

        @SafeVarargs
        @Override
        public final void onProgressUpdate(List<ClipItem>... values) {
            List<ClipItem> found = values[0];
            loader.items.clear();
            loader.items.addAll(found);
            loader.buildFolders(found);
            loader.mediaItems.clear();
            loader.mediaItems.addAll(found);
            if (loader.scanListener != null) {
                // The whole result comes in a single update, so total and current are both the
                // full count.
                loader.scanListener.onUpdate(found.size(), found.size(), found);
            }
            if (loader.progressListener != null) {
                // There is one update, so progress goes straight to 100.
                loader.progressListener.onProgress(100);
            }
        }

        @Override
        public void onPostExecute(Integer count) {
            if (loader.scanListener != null) {
                // count is the size returned by doInBackground, the same list that was published.
                loader.scanListener.onFinish(count);
            }
        }
    }

    public interface ScanListener {
        void onStart(long count);

        void onUpdate(int total, int current, List<ClipItem> items);

        void onFinish(int count);
    }

    public interface MediaAddListener {
        void onAdd(ClipItem info);
    }

    public interface FolderListener {
    }

    public interface ImportProgressListener {
        void onProgress(int progress);
    }
}
