/*
 * Handles taps on the sub-category strip of the home video list, whose entries are read as
 * category JSON from the first item of the owner's video adapter.
 */
package app.video.ui;

import android.view.View;

import app.home.model.CategoryTag;
import app.home.model.VideoItemEntity;

import cn.cyrodor.minivideo.view.MinorTypeActivity;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.lorsanex.footstone.adapter.listener.OnItemClickListener;

public class MinorTypeItemClickListener implements OnItemClickListener {
    public final HomeVideoFragment.VideoAdapter host;

    public MinorTypeItemClickListener(HomeVideoFragment.VideoAdapter adapter) {
        host = adapter;
    }

    @Override
    public void onItemClick(View v, int position) {
        String value = ((VideoItemEntity) host.owner.videoAdapter.getItem(0)).videoJson;
        List<CategoryTag> list = JSON.parseArray(value, CategoryTag.class);
        // the fifth item opens the full list when there are more types
        if (position == 4 && list.size() > 4) {

            // Example: with 7 types, a tap at position 4 opens the full list with the category
            // name and the raw JSON.
            host.owner.mView.advance(MinorTypeActivity.class,
                    host.owner.categoryName,
                    value);
        } else {

            // Any other tap selects the tapped type's id as the second-level category.
            host.owner.setSecCategory(list.get(position).id);
        }
    }
}
