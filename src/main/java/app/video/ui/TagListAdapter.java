/*
 * Binds topic tags to the search-input item layout. It shows each tag's name and attaches a click
 * listener built from this adapter and that tag. A separate right-item listener is held through
 * its setter.
 */
package app.video.ui;

import android.app.Activity;

import app.home.model.ShopTypeAdapterData.TopicTag;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;

public class TagListAdapter extends BaseRecyclerAdapter {


    public ListMarker rightItemClickListener;

    public TagListAdapter(Activity activity) {
        super(activity, R.layout.item_search_input);
    }

    @Override
    public void setItemData(ViewHolderHelper holder, int position, Object m) {
        // Every item must be a TopicTag; any other type fails the cast.
        TopicTag topicTag = (TopicTag) m;
        holder.setText(R.id.input_text, topicTag.getName());
        holder.getView(R.id.input_text).setOnClickListener(new LeftItemClickListener(this, topicTag));
    }

    public void setOnRightItemClickListener(ListMarker rightItemClickListener) {
        this.rightItemClickListener = rightItemClickListener;
    }
}
