/*
 * Receives a channel's category tags and acts only when they differ from the JSON cached for that
 * channel. It then updates the category adapter, rewrites the cache and restores the previous
 * selection, loading the cached videos when no selection is restored. The presenter's onFinish
 * runs after every reply.
 */
package app.video.ui;

import app.home.model.CategoryTag;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.net.ResultCallback;
import org.lorsanex.footstone.utils.SharedUtils;

public class GridCategoryCallback extends ResultCallback<List<CategoryTag>> {
    public final HomeVideoFragment presenter;

    public GridCategoryCallback(HomeVideoFragment home) {
        super(null);
        this.presenter = home;
    }

    @Override
    public void onSuccess(List<CategoryTag> list) {
        String cacheKey = "/video/home/category_" + presenter.channel;
        String cacheStr = SharedUtils.getString(cacheKey, "");
        // only update when the categories differ from the cached ones
        if (!cacheStr.equals(JSON.toJSONString(list))) {
            presenter.categoryAdapter.setDatas(list);
            SharedUtils.put(cacheKey, JSON.toJSONString(list));
            if (!presenter.restoreSelection(list)) {
                presenter.loadCachedVideos();
            }
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
    }

    @Override
    public void onFinish() {
        // Called on success and failure alike.
        presenter.onFinish();
    }
}
