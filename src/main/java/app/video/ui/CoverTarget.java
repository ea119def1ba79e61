/*
 * Glide target that shows a downloaded cover bitmap at half the screen width minus a margin, with
 * its height scaled to keep the bitmap's aspect ratio.
 */
package app.video.ui;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.lorsanex.footstone.utils.ScreenUtils;

public class CoverTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final ImageView imageView;
    public final FeedAdapter presenter;

    public CoverTarget(FeedAdapter adapter, ImageView view) {
        super();
        this.presenter = adapter;
        this.imageView = view;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // half of the screen width minus the margins, height keeps the bitmap's aspect ratio
        int width = (int) (ScreenUtils.getScreenWidth()
                - presenter.mContext.getResources().getDimension(org.lorsanex.footstone.R.dimen.dp_37)) / 2;
        // With a 1080 px screen and a 100 px margin the width is (1080 - 100) / 2 = 490; a 720 x
        // 1280 bitmap then gets a height of 490 * 1280 / 720 = 871, truncated.
        layoutParams.height = (int) ((float) width * bitmap.getHeight() / bitmap.getWidth());
        imageView.setLayoutParams(layoutParams);
        imageView.setImageBitmap(bitmap);
    }
}
