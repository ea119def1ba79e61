/*
 * Chooses each row's layout by item type: getDefItemViewType returns the item's own type,
 * onCreateDefView builds the view from the layout registered for that type with addItemType, and
 * setItemData passes binding on to setMultiData.
 */
package org.lorsanex.footstone.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.lorsanex.footstone.adapter.entity.MultiItemEntity;

/**
 * An adapter whose rows take their layout from the item type, as registered with addItemType.
 */
public abstract class BaseRecyclerMultiItemAdapter<T extends MultiItemEntity> extends BaseRecyclerAdapter<T> {
    public final SparseIntArray layouts = new SparseIntArray();

    public BaseRecyclerMultiItemAdapter(Context context, List<T> dataList) {
        // Layout id 0 here, since the layouts come from the type map.
        super(context, 0, dataList);
    }

    public void addItemType(int viewType, int layoutId) {
        layouts.put(viewType, layoutId);
    }

    public abstract void setMultiData(ViewHolderHelper helper, int position, T item);

    @Override
    public void setItemData(ViewHolderHelper helper, int position, T item) {
        setMultiData(helper, position, item);
    }

    @Override
    public int getDefItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    public View onCreateDefView(ViewGroup parent, int viewType) {
        // A type never registered gets layout id 0 from SparseIntArray.get.
        return getItemView(layouts.get(viewType), parent);
    }
}
