/*
 * View holder that wraps its item view in a ViewHolderHelper linked back to this holder and
 * registers itself as the item view's click and long-click handler, so taps reach the listeners
 * passed in at construction.
 */
package org.lorsanex.footstone.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemLongClickListener;

/**
 * 这里和SuperRecyclerAdapter中的 getRecyclerHolder 方法联合起来看
 * 对于itemclick的处理采取了Holder监听和接口回调的形式
 */
public class SuperRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public ViewHolderHelper viewHolderHelper;


    public SuperRecyclerHolder(View itemView) {
        // Without listeners the handlers are still registered but do nothing.
        this(itemView, null, null);
    }

    public SuperRecyclerHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView);
        this.viewHolderHelper = new ViewHolderHelper(itemView);
        this.viewHolderHelper.setRecyclerViewHolder(this); // 设置下了这样就可以由viewHolderHolper获取该Holder对象
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public ViewHolderHelper getViewHolderHelper() {
        return viewHolderHelper;
    }

    @Override
    public void onClick(View v) {
        // The id check accepts clicks on the item view itself; the reported position is the layout
        // position, which counts any header row.
        if (v.getId() == itemView.getId() && itemClickListener != null) {
            itemClickListener.onItemClick(v, getLayoutPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == itemView.getId() && itemLongClickListener != null) {
            return itemLongClickListener.onItemLongClick(v, getLayoutPosition());
        }
        // Returning false leaves the long press unconsumed when no listener is set.
        return false;
    }
}
