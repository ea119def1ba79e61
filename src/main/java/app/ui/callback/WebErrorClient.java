/*
 * WebView client for WebActivity that logs load errors and retries a failing main frame. It also
 * routes links: web and ftp URLs load in the same view, and any other scheme is handed to the
 * system as a view intent.
 */
package app.ui.callback;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cyrodor.minivideo.view.WebActivity;

import common.util.text.builder.MessageFormatter;

import org.lorsanex.footstone.log.Logger;

public class WebErrorClient extends WebViewClient
{
    public final WebActivity activity;

    /**
     * Holds the last main frame URL that was reloaded. If A fails it is reloaded; if A fails again
     * it is not; if B then fails, B is reloaded, and a later failure of A reloads A again.
     */
    private String retriedUrl;

    public WebErrorClient(WebActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
        Logger.e(MessageFormatter.builder("onReceivedError：").append(error.toString()).toString());
        super.onReceivedError(view, request, error);
        // A main frame error reloads the activity's web view once for each failing URL.
        String failedUrl = request.getUrl().toString();
        if (request.isForMainFrame() && !failedUrl.equals(retriedUrl)) {
            retriedUrl = failedUrl;
            activity.webView.reload();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Logger.e(MessageFormatter.format("shouldOverrideUrlLoading：", url));
        // The ftp check has no colon, so any URL starting with ftp matches.
        if (url.startsWith("http:") || url.startsWith("https:")
                || url.startsWith("ftp")) {  //处理http和https开头的url
            view.loadUrl(url);
            return false;
        } else {
            try{
                // Other schemes open outside the web view. A failure to start the intent, such as
                // having no app to handle it, is swallowed and the link is still consumed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets the intent start as a new task, and SINGLE_TOP reuses the target
                // if it is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }catch (Exception e) {
            }
            return true;
        }
    }
}
