package common.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import app.home.model.ShopInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import org.lorsanex.footstone.bean.ImagePath;

import java.util.regex.Pattern;

/**
 * The app's shared helper: image loading with Glide, the phone number and password checks, and
 * the shop of the signed-in merchant.
 */
public class AppHelper {

    /** Shop id of the signed-in user, "0" when the user has no shop. */
    public static String shopId;
    /** Shop details last loaded by the merchant center. */
    public static ShopInfo currentShop;

    public static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6 to 16 characters, letters and digits only, with at least one of each. */
    public static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{6,16}$");

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    /** Loads an image (URL or file path) as it is, showing the placeholder while loading or on failure. */
    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        load(context, url, view, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    /** Loads a cover image cropped to fill the view. */
    public static void loadCover(Context context, String url, ImageView view, int placeholder) {
        load(context, url, view, new RequestOptions().placeholder(placeholder).error(placeholder).centerCrop());
    }

    /** Loads an image cropped to fill the view, with corners rounded by the radius in pixels. */
    public static void loadRoundImage(Context context, String url, ImageView view, int radius, int placeholder) {
        load(context, url, view, new RequestOptions().placeholder(placeholder).error(placeholder)
                .transform(roundCorners(radius > 0 ? 15 : 0, radius)));
    }

    /**
     * Loads the image of an ImagePath (its local file first), cropped to fill the view. With
     * circle it is cut to a circle, else the corners named by the flags (1 top left, 2 top right,
     * 4 bottom right, 8 bottom left) are rounded by the radius in pixels.
     */
    public static void loadImage(Context context, ImagePath image, ImageView view, int placeholder, int radius,
                                 int corners, boolean circle) {
        String url = TextUtils.isEmpty(image.imageLocalPath) ? image.imagePath : image.imageLocalPath;
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        load(context, url, view, circle ? options.circleCrop() : options.transform(roundCorners(corners, radius)));
    }

    static Transformation<Bitmap> roundCorners(int corners, int radius) {
        if (corners == 0 || radius <= 0) return new CenterCrop();
        return new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(
                (corners & 1) != 0 ? radius : 0, (corners & 2) != 0 ? radius : 0,
                (corners & 4) != 0 ? radius : 0, (corners & 8) != 0 ? radius : 0));
    }

    static void load(Context context, String url, ImageView view, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(view);
    }
}
