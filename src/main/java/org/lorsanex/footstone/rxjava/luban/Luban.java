/*
 * load only queues paths, and compressAll then handles them in order, giving one temp file per
 * path. It either returns a file for every path, in path order, or deletes every temp file it made
 * and rethrows. compress reads the bounds, decodes scaled, rotates, writes the JPEG, and only then
 * compares sizes.
 */
package org.lorsanex.footstone.rxjava.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shrinks picked images before upload: each is decoded at a power-of-two scale that brings its
 * longer side to at most MAX_SIDE, turned upright from its EXIF orientation, and written as a JPEG
 * into the app's cache. An image that would not get smaller is handed back as it is.
 * Luban.with(context).load(path).setCompressListener(listener).launch() works on an I/O thread and
 * reports on the main thread.
 */
public class Luban {

    /**
     * Reached only by halving, so the longer side can end up just over half of this value.
     */
    public static final int MAX_SIDE = 1280;
    /**
     * JPEG quality, from 0 to 100, passed to Bitmap.compress.
     */
    public static final int QUALITY = 60;
    public static final String CACHE_DIR = "luban_disk_cache";

    public final Context context;
    public final List<String> paths = new ArrayList<>();
    public OnCompressListener listener;

    public Luban(Context context) {
        // Holds the application context, so a pending compression does not retain an activity.
        this.context = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        // setCompressListener must come first, since onStart runs here on the calling thread
        // before the work is scheduled.
        listener.onStart();
        // All results arrive together in one onSuccess; the first failure goes to onError instead.
        Observable.fromCallable(this::compressAll)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> listener.onSuccess(files), e -> listener.onError(e));
    }

    public List<File> compressAll() throws IOException {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        // If the subfolder cannot be created, the call aborts before any temp file is made.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        List<File> files = new ArrayList<>();
        List<File> targets = new ArrayList<>();
        for (String path : paths) {
            // a name of its own, so that compressions launched in the same millisecond don't share a file
            File target = File.createTempFile(System.currentTimeMillis() + "_", ".jpg", dir);
            // Recorded before compressing, so the cleanup also covers the file made for the
            // failing path.
            targets.add(target);
            try {
                files.add(compress(new File(path), target));
            } catch (Throwable e) {
                // Deletes every temp file from this call, including finished ones; sources
                // returned in place of a target are left alone.
                for (File created : targets) {
                    created.delete();
                }
                throw e;
            }
        }
        return files;
    }

    public static File compress(File source, File target) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        options.inSampleSize = sampleSize(Math.max(options.outWidth, options.outHeight));
        options.inJustDecodeBounds = false;
        // The second pass decodes at 1/inSampleSize per side.
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        // Read from the file, because the decoded bitmap carries no EXIF data.
        int degrees = rotation(source);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Freed once the rotated copy exists, so only one full bitmap is held while writing.
            bitmap.recycle();
            bitmap = upright;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        // Keeps the source only when no rotation was applied, since returning it would drop the
        // rotation done here; a 300 KB upright source that compresses to 320 KB is returned as is.
        if (degrees == 0 && target.length() >= source.length()) {
            target.delete();
            return source;
        }
        return target;
    }

    public static Bitmap decode(File source, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Smallest power of two that brings longSide to MAX_SIDE or below by integer division: 1280
     * gives 1, 2560 gives 2, and 2600 gives 4 (650).
     */
    public static int sampleSize(int longSide) {
        int size = 1;
        while (longSide / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    public static int rotation(File source) {
        try {
            switch (new ExifInterface(source.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored orientations land here too and are left as decoded.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // Unreadable EXIF counts as no rotation instead of failing the compression.
            return 0;
        }
    }
}
