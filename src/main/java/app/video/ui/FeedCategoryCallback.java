/*
 * Receives the category tag list for the home presenter, stores it under a key suffixed with
 * presenter.category, and refreshes the strip only when its JSON differs from the cached copy, so
 * an unchanged list causes no redraw.
 */
package app.video.ui;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.lorsanex.footstone.utils.SharedUtils;

import app.home.model.CategoryTag;
import app.net.ResultCallback;

public class FeedCategoryCallback extends ResultCallback<List<CategoryTag>> {
    public final HomeVideoPresenter presenter;

    public FeedCategoryCallback(HomeVideoPresenter presenter) {
        super(null);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<CategoryTag> tags) {
        String cacheTags = SharedUtils.getString("/video/home/category_" + presenter.category, "");
        if (!cacheTags.equals(JSON.toJSONString(tags))) {
            SharedUtils.put("/video/home/category_" + presenter.category, JSON.toJSONString(tags));
            presenter.categoryAdapter.setDatas(tags);
        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
    }
}
