/*
 * Sets a loaded bitmap on one image view, but only when the loader's key matches the clip item
 * this callback was built for.
 */
package app.video.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.video.media.ClipItem;
import app.video.media.ThreadPoolHolder;

public class BitmapLoadCallback implements ThreadPoolHolder.BitmapLoadListener{
    public final ClipItem item;
    public final ImageView imageView;

    public BitmapLoadCallback(MediaSelectPresenter.SelectedMediaAdapter host, ClipItem item, ImageView imageView) {
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(int key, Bitmap bitmap) {
        // Key packs type above bit 16 and id below it, so type 1 with id 5 gives 65541; any other
        // key is ignored.
        if (key == (this.item.type << 16 | this.item.id)) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
