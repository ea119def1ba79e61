package app.main.video.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import cn.cyrodor.minivideo.view.WebActivity;

import org.lorsanex.footstone.utils.ToastUtils;

/**
 * A download link tapped in the web page is handed to the system (the browser downloads it).
 */
public class WebDownloadListener implements DownloadListener {
    public final WebActivity activity;

    public WebDownloadListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "没有可以打开此链接的应用");
        }
    }
}
