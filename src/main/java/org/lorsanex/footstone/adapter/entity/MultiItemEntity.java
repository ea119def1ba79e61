package org.lorsanex.footstone.adapter.entity;

import java.io.Serializable;

/**
 * An item of a BaseRecyclerMultiItemAdapter; its type picks the row layout.
 */
public class MultiItemEntity implements Serializable {
    public int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
