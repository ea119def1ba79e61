/*
 * Shows category tags as a four-column grid, parsed from JSON that the view supplies. onStart
 * builds the adapter and calls onFinish, which parses the JSON again and replaces the adapter's
 * data. A tap posts the tag's id on RxBus and closes the view.
 */
package app.video.ui;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;

import app.home.model.CategoryTag;

public class VideoCategoryPresenter extends BaseListPresenter<CategoryView> {
    public CategoryAdapter adapter;

    @Override
    public boolean getRecyclerView() {
        return true;
    }

    @Override
    public boolean getPageType() {
        return false;
    }

    @Override
    public int getSpanCount() {
        // Together with layout type 2, this gives the grid of four tags per row.
        return 4;
    }

    @Override
    public int getLayoutType() {
        return 2;
    }

    @Override
    public boolean hasScrollListener() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        adapter = new CategoryAdapter(mActivity);
        bindAdapter(adapter, false);

        divider.setDivider((int) mContext.getResources().getDimension(R.dimen.dp_10));
        divider.setColor(androidx.core.content.ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.white));

        onFinish();
    }

    @Override
    public void onFinish() {
        List<CategoryTag> tags = JSON.parseArray(mView.getCategoryJson(), CategoryTag.class);
        // setDatas replaces the list, so calling onFinish again reloads the tags rather than
        // duplicating them.
        adapter.setDatas(tags);
    }

    @Override
    public void onItemClicked(int position) {
        // The id is sent as a string under the "/video/home/seccategory" tag, so subscribers must
        // register for that tag with a String. The view closes right after posting.
        RxBus.get().post("/video/home/seccategory", String.valueOf(((CategoryTag) adapter.getItem(position)).id));
        mView.exit();
    }

    public class CategoryAdapter extends BaseRecyclerAdapter {
        public CategoryAdapter(Context context) {
            super(context, R.layout.video_category_item);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object itemData) {
            CategoryTag item = (CategoryTag) itemData;
            TextView tv = helper.getView(R.id.tv_name);
            // Only the first tag gets the active background and white text. The style depends on
            // position, not on any selection state.
            if (position == 0) {
                tv.setBackgroundResource(R.drawable.appsite_dingwei_active_bg);
                tv.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.white));
            } else {
                tv.setBackgroundResource(R.drawable.appsite_dingwei_default_bg);
                tv.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorBlack));
            }
            tv.setText(item.name);
        }
    }
}
