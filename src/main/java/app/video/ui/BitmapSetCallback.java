/*
 * Listener that shows a loaded bitmap in its image view only if the load's key belongs to the clip
 * item it holds.
 */
package app.video.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.video.media.ClipItem;
import app.video.media.ThreadPoolHolder;

public class BitmapSetCallback implements ThreadPoolHolder.BitmapLoadListener{
    public final ClipItem item;
    public final ImageView imageView;

    public BitmapSetCallback(MediaSelectPresenter.MediaAdapter host, ClipItem item, ImageView imageView) {
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(int key, Bitmap bitmap) {
        // Type is shifted left 16 and OR-ed with id, so type 2 with id 3 gives 131075; other keys
        // are dropped.
        if (key == (this.item.type << 16 | this.item.id)) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
