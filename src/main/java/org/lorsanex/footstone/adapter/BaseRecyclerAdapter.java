package org.lorsanex.footstone.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemLongClickListener;

/**
 * The adapter the lists extend: SuperRecyclerAdapter with SuperRecyclerHolder as its holder, so
 * subclasses only bind their items in setItemData.
 */
public abstract class BaseRecyclerAdapter<M> extends SuperRecyclerAdapter<SuperRecyclerHolder, M> {
    /**
     * Set by lists that show one item per request (load more is off then).
     */
    public boolean singleMode;

    public BaseRecyclerAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    public BaseRecyclerAdapter(Context context, int itemLayoutId, List<M> dataList) {
        super(context, itemLayoutId, dataList);
    }

    @Override
    public SuperRecyclerHolder getRecyclerHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        return new SuperRecyclerHolder(itemView, itemClickListener, itemLongClickListener);
    }
}
