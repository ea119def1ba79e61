/*
 * Glide target that waits for a cover bitmap, then resizes its image view so the picture keeps its
 * aspect ratio at a column width derived from the screen, and shows it.
 */
package app.video.ui;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.utils.ScreenUtils;

public class CoverImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    public final TopicDetailPresenter.TopicVideoAdapter host;
    public final ImageView imageView;

    public CoverImageTarget(TopicDetailPresenter.TopicVideoAdapter host, ImageView imageView) {
        this.host = host;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The width is used only to get the height: half of the screen width minus dp_40. For
        // example, a 1080 px screen with dp_40 at 120 px gives w = 480, and a 720x1280 bitmap then
        // gets h = 480 * 1280 / 720 = 853.
        int w = (int) ((ScreenUtils.getScreenWidth() - host.mContext.getResources().getDimension(R.dimen.dp_40)) / 2);
        int h = (int) ((float) w * resource.getHeight() / resource.getWidth());
        layoutParams.height = h;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(resource);
    }
}
