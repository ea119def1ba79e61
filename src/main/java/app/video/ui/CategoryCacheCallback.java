/*
 * Keeps a JSON copy of the category tag list in SharedUtils under "/video/home/category". On
 * success, it compares the serialized response with the stored string. Only when the two differ
 * does it overwrite the cache and have the owning VideoTagPresenter reload its tags from it.
 * Errors get only the base handling.
 */
package app.video.ui;

import app.home.model.CategoryTag;

import com.alibaba.fastjson.JSON;

import java.util.List;

import app.net.ResultCallback;
import org.lorsanex.footstone.utils.SharedUtils;

public class CategoryCacheCallback extends ResultCallback<List<CategoryTag>> {

    public final VideoTagPresenter owner;

    public CategoryCacheCallback(VideoTagPresenter owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<CategoryTag> list) {
        String value = SharedUtils.getString("/video/home/category", "");
        if (!value.equals(JSON.toJSONString(list))) {
            SharedUtils.put("/video/home/category", JSON.toJSONString(list));
            owner.loadTagsFromCache();
        }
    }

    @Override
    public void onError(String info) {
        super.onError(info);
    }

}
