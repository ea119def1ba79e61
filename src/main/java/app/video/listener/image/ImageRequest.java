package app.video.listener.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * A picture load through Glide: load sets target to the request, which the caller puts into its
 * view.
 */
public class ImageRequest {

    public RequestBuilder<Drawable> target;

    public void load(Context context, String url) {
        target = Glide.with(context).load(url);
    }
}
