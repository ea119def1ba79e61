/*
 * Each loadThumbnail call queues one blocking media-store query on a shared executor capped at
 * three threads and returns at once. The query runs off the main thread, and its result crosses
 * back through a Handler bound to the main looper, so listeners may touch views directly. A
 * missing thumbnail produces no callback.
 */
package app.video.media;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads media-store thumbnails on a small pool and hands each to its listener on the main thread,
 * keyed by type << 16 | id.
 */
public class ThreadPoolHolder {

    public final Executor executor = Executors.newFixedThreadPool(3);
    public final ContentResolver resolver;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ThreadPoolHolder(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * kind is a media-store thumbnail kind; 0 takes the mini kind.
     */
    public void loadThumbnail(final int type, final int id, int kind, final BitmapLoadListener listener) {
        final int thumbKind = kind == 0 ? MediaStore.Images.Thumbnails.MINI_KIND : kind;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Any type other than ClipItem.TYPE_IMAGE is read from the video thumbnail table.
                final Bitmap bitmap = type == ClipItem.TYPE_IMAGE
                        ? MediaStore.Images.Thumbnails.getThumbnail(resolver, id, thumbKind, null)
                        : MediaStore.Video.Thumbnails.getThumbnail(resolver, id, thumbKind, null);
                // The listener is not told of a failure, so callers must not wait for a reply per
                // request.
                if (bitmap == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The shift binds before the OR, so type 2 with id 7 gives 131072 | 7 =
                        // 131079; ids up to 65535 keep the two parts apart.
                        listener.onBitmapLoaded(type << 16 | id, bitmap);
                    }
                });
            }
        });
    }

    public interface BitmapLoadListener {
        void onBitmapLoaded(int key, Bitmap bitmap);
    }
}
