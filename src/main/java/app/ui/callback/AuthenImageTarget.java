/*
 * Receives a loaded bitmap for the authentication detail screen. It resizes the company license
 * image view so the whole picture shows at its own aspect ratio, then displays it.
 */
package app.ui.callback;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import cn.cyrodor.minivideo.view.UserAuthenDetailsActivity;

import org.lorsanex.footstone.utils.ScreenUtils;

public class AuthenImageTarget extends com.bumptech.glide.request.target.SimpleTarget
{
    public final UserAuthenDetailsActivity activity;

    public AuthenImageTarget(UserAuthenDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition)
    {
        // The cast assumes the request was loaded as a bitmap; any other resource type throws
        // ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        ViewGroup.LayoutParams params = activity.ivAuthenCompanyLicense.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Available width is the screen width minus four times the dp_15 dimension, truncated to
        // int. For example, a 1080-pixel screen and a 45-pixel dimension give 900, so an 800x400
        // bitmap gets a height of 450.
        int imgWidth = (int) (ScreenUtils.getScreenWidth() -
                activity.mContext.getResources().getDimension(org.lorsanex.footstone.R.dimen.dp_15) * 4);
        // 按图片宽高比计算显示高度
        params.height = (int) ((float) imgWidth * bitmap.getHeight() / bitmap.getWidth());
        // The params must be set back for the new height to take effect.
        activity.ivAuthenCompanyLicense.setLayoutParams(params);
        activity.ivAuthenCompanyLicense.setImageBitmap(bitmap);
    }
}
