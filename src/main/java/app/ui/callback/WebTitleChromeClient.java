/*
 * Sets WebActivity's title from the page title only when the activity has none or still holds the
 * fixed string compared below; otherwise the preset title stays.
 */
package app.ui.callback;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.cyrodor.minivideo.view.WebActivity;

import common.util.text.builder.MessageFormatter;

import org.lorsanex.footstone.log.Logger;

public class WebTitleChromeClient extends WebChromeClient
{
    public final WebActivity activity;

    public WebTitleChromeClient(WebActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        // The base call receives the activity's title, not the page title.
        super.onReceivedTitle(view, this.activity.title);

        Logger.e(MessageFormatter.builder("onReceivedTitle").append(this.activity.title).toString());
        // Once a non-empty page title is stored, later pages leave it unchanged unless it equals
        // that string.
        if (TextUtils.isEmpty(activity.title) || activity.title.equals("示例应用"))
        {
            activity.title = title;
            activity.setTitleText(title);
        }
    }
}
