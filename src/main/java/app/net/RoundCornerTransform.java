/*
 * Glide bitmap transformation that rounds a bitmap's corners by a fixed radius. Equality, hash and
 * the disk cache key all depend on the radius alone, so Glide treats two instances with the same
 * radius as one transformation.
 */
package app.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of a cover shown in the given image view.
 */
public class RoundCornerTransform extends BitmapTransformation {
    public static final String ID = "app.net.RoundCornerTransform";
    public final ImageView view;
    public final int radius;

    public RoundCornerTransform(ImageView view, int radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Corners are rounded by radius pixels on the loaded bitmap.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius 8 gives the key text app.net.RoundCornerTransform8, so cached bitmaps differ per
        // radius.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // view is left out, so transforms for different views with an equal radius compare equal.
        return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
