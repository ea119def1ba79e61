/*
 * Click handler for one second-level tag. It returns the tag's id and name, plus the name of the
 * selected first-level type, to the calling activity with RESULT_OK and closes it. Nothing happens
 * unless the adapter has a right-item listener, which is cast to GoodShopTypeItemListener.
 */
package app.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.home.model.ShopTypeAdapterData;

import app.ui.callback.GoodShopTypeItemListener;

public class LeftItemClickListener implements View.OnClickListener {
    public final ShopTypeAdapterData.TopicTag item;
    public final TagListAdapter host;

    public LeftItemClickListener(TagListAdapter adapter, ShopTypeAdapterData.TopicTag tag) {
        host = adapter;
        this.item = tag;
    }

    @Override
    public void onClick(View v) {
        if (host.rightItemClickListener != null) {
            ShopTypeAdapterData.TopicTag tag = item;

            GoodShopTypeItemListener listener = (GoodShopTypeItemListener) host.rightItemClickListener;

            Intent intent = new Intent();
            if (tag != null) {
                intent.putExtra("id", tag.getId());
                intent.putExtra("name", tag.getName());
            }
            // Set by TypeTabClickListener when a first-level type with sub-types is chosen; when
            // it is null, firstLevelName is left out.
            ShopTypeAdapterData shopTypeData = listener.activity.shopTypeData;
            if (shopTypeData != null) {
                intent.putExtra("firstLevelName", shopTypeData.getName());
            }
            listener.activity.setResult(Activity.RESULT_OK, intent);
            listener.activity.finish();
        }
    }
}
