/*
 * Wraps one item view for binding: getView finds child views by id once and caches them, the
 * chaining setters build on it, and setItemChildClickListener makes this helper the click and
 * long-click listener of a child. Clicks are forwarded to the child listeners with the position
 * read from the attached holder, so setRecyclerViewHolder has to run before child clicks report a
 * real position.
 */
package org.lorsanex.footstone.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.lorsanex.footstone.adapter.listener.OnItemChildClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemChildLongClickListener;

/**
 * Looks up and caches the views of one item, sets their content, and reports clicks on the child
 * views registered with setItemChildClickListener at the position of the holder it belongs to.
 */
public class ViewHolderHelper implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Id-to-view cache; an id not found stores null and is searched again on the next call.
     */
    public final SparseArray<View> views = new SparseArray<>();
    public final View itemView;
    public SuperRecyclerHolder recyclerViewHolder;
    public OnItemChildClickListener itemChildClickListener;
    public OnItemChildLongClickListener itemChildLongClickListener;

    public ViewHolderHelper(View itemView) {
        this.itemView = itemView;
    }

    public void setRecyclerViewHolder(SuperRecyclerHolder recyclerViewHolder) {
        this.recyclerViewHolder = recyclerViewHolder;
    }

    public SuperRecyclerHolder getRecyclerViewHolder() {
        return recyclerViewHolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolderHelper setTextColorRes(int viewId, int colorResId) {
        TextView view = getView(viewId);
        // Takes a colour resource id, not a colour value; ContextCompat resolves it through the
        // item view's context.
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorResId));
        return this;
    }

    /**
     * VISIBLE when visible, GONE otherwise.
     */
    public ViewHolderHelper setVisibility(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Applies the same visibility to every id given; no ids leaves everything as it is.
     */
    public ViewHolderHelper setVisibility(boolean visible, int... viewIds) {
        for (int viewId : viewIds) {
            setVisibility(viewId, visible);
        }
        return this;
    }

    /**
     * Clicks and long clicks on this child are reported to the adapter's child listeners.
     */
    public void setItemChildClickListener(int viewId) {
        // Unlike the setters, an id not present in this item is ignored here.
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener itemChildLongClickListener) {
        this.itemChildLongClickListener = itemChildLongClickListener;
    }

    /**
     * The position is the holder's layout position, the same one its item clicks report.
     */
    public int getPosition() {
        // -1 until a holder is attached.
        return recyclerViewHolder != null ? recyclerViewHolder.getLayoutPosition() : -1;
    }

    @Override
    public void onClick(View v) {
        if (itemChildClickListener != null) {
            itemChildClickListener.onItemChildClick(v, getPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With no long-click listener this returns false, so the long click is reported as not
        // consumed.
        return itemChildLongClickListener != null && itemChildLongClickListener.onItemChildLongClick(v, getPosition());
    }
}
