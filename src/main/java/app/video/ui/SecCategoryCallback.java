/*
 * Caches the second-level category reply as JSON under the category and sub-category ids, storing
 * empty text for a null or empty list. It starts fetching videos once the request finishes,
 * whether or not it succeeded.
 */
package app.video.ui;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.net.ResultCallback;
import org.lorsanex.footstone.utils.SharedUtils;

public class SecCategoryCallback extends ResultCallback {
    
    public final HomeVideoFragment presenter;

    public SecCategoryCallback(HomeVideoFragment home) {
        super(null);
        this.presenter = home;
    }

    @Override
    public void onSuccess(Object data) {
        List list = (List) data;
        String cacheKey = "/video/home/seccategory_" + presenter.categoryId + "_" + presenter.secCategoryId;
        SharedUtils.put(cacheKey, (list != null && list.size() > 0) ? JSON.toJSONString(list) : "");
    }

    @Override
    public void onFinish() {
        presenter.fetchVideos();
    }
}
