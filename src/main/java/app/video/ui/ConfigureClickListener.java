/*
 * Click handler that, when the HTTP client permits a click, requests the configure list with no
 * parameters and hands the response to a topic-info callback bound to the detail presenter.
 */
package app.video.ui;

import android.view.View;

import java.util.LinkedHashMap;

import app.net.HttpClient;

public class ConfigureClickListener implements View.OnClickListener {
    public final TopicDetailPresenter presenter;

    public ConfigureClickListener(TopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (HttpClient.canClick()) {
            TopicInfoCallback callback = new TopicInfoCallback(presenter);
            HttpClient.request("/about/configure/list", new LinkedHashMap<String, Object>(), callback);
        }
    }
}
