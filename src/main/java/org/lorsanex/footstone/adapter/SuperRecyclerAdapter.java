/*
 * Base RecyclerView adapter that lays out an optional header row, the data rows, and then an
 * optional loading row and footer row, plus an optional empty row when there is no data.
 * getItemCount and getItemViewType compute this layout from the view fields and flags.
 * onCreateViewHolder reuses the single stored header, loading, footer and empty View objects.
 * onBindViewHolder hands data rows to the subclass's setItemData with the header offset removed.
 * Binding the loading row fires the load-more listener, guarded by loadingMore until
 * notifyDataChangedAfterLoadMore appends the next page. Drag, swipe and appear-animation state is
 * also kept here and is driven through the onItemDrag and onItemSwipe methods.
 */
package org.lorsanex.footstone.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lorsanex.footstone.adapter.animation.AlphaInAnimation;
import org.lorsanex.footstone.adapter.animation.BaseAnimation;
import org.lorsanex.footstone.adapter.animation.ScaleInAnimation;
import org.lorsanex.footstone.adapter.animation.SlideInBottomAnimation;
import org.lorsanex.footstone.adapter.animation.SlideInLeftAnimation;
import org.lorsanex.footstone.adapter.animation.SlideInRightAnimation;
import org.lorsanex.footstone.adapter.listener.OnItemChildClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemChildLongClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemDragListener;
import org.lorsanex.footstone.adapter.listener.OnItemLongClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemSwipeListener;
import org.lorsanex.footstone.adapter.listener.OnLoadMoreListener;

/**
 * 提供各种动画，拖拽，滑动删除，添加头部，底部，空View，加载更多View等一些列常用的功能
 */
public abstract class SuperRecyclerAdapter<VH extends SuperRecyclerHolder, M> extends RecyclerView.Adapter<VH> {

    /**
     * Reserved view types for the non-data rows; they must differ from every type
     * getDefItemViewType returns, whose default is the base adapter's 0.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000444;

    /**
     * May be null; every count and lookup below treats a null list as empty.
     */
    public List<M> dataList;
    public Context mContext;
    public int itemLayoutId; // 如果item的布局一样的话就只需要传下来就行了

    //加载更多
    public View loadingView;
    public OnLoadMoreListener loadMoreListener;
    /**
     * loadMoreEnabled decides whether the loading row is counted at all, while loadingMore guards
     * against firing the load-more listener again while a request is in flight.
     */
    public boolean loadMoreEnabled;
    public boolean loadingMore;

    /**
     * Used by notifyDataChangedAfterLoadMore; at the default -1 any loaded page turns loading off,
     * because that check needs pageSize > 0.
     */
    public int pageSize = -1;

    /**
     * When true and a loading row is present, the footer still follows it; when false the loading
     * row takes the footer's place.
     */
    public boolean footerAndLoadingAlwaysShow;

    public View emptyView;
    public boolean emptyEnabled;
    /**
     * Chooses the empty-list layout: true shows header, empty row and trailing rows together;
     * false shows the empty row only when there is neither header nor footer.
     */
    public boolean emptyViewWhenEmpty;

    public View headerView;
    public View footerView;

    //条目子项点击监听
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public OnItemChildClickListener itemChildClickListener;
    public OnItemChildLongClickListener itemChildLongClickListener;

    // Drag & Drop, Swipe & Delete
    public OnItemDragListener onItemDragListener;
    public OnItemSwipeListener onItemSwipeListener;
    public ItemTouchHelper itemTouchHelper;
    public View.OnTouchListener touchListener; // drag on touch
    public View.OnLongClickListener longClickListener; // drag on long press
    public int toggleViewId;
    public boolean dragEnabled;
    public boolean swipeItemEnabled;
    /**
     * Picks which of the two listeners setToggleDragOnLongPress builds; true means drag starts on
     * a long press.
     */
    public boolean toggleDragOnLongPress = true;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AnimationType {
    }

    //添加动画
    public BaseAnimation baseAnimation;
    public boolean animationEnabled;
    public boolean animFirstOnly = true;
    /**
     * Highest layout position animated so far; -1 lets position 0 animate, and setDatas resets it.
     */
    public int lastAnimatedPosition = -1;
    public int animDuration = 300;
    public Interpolator animInterpolator = new LinearInterpolator();

    /**
     * Values accepted by openLoadAnimation; any other value leaves the animation null, which
     * runItemAnimation replaces with an alpha-in animation.
     */
    public final static int ALPHAIN = 0x00000001;
    public final static int SCALEIN = 0x00000002;
    public final static int SLIDEIN_BOTTOM = 0x00000003;
    public final static int SLIDEIN_LEFT = 0x00000004;
    public final static int SLIDEIN_RIGHT = 0x00000005;

    public SuperRecyclerAdapter(Context context, int itemLayoutId) {
        this(context, itemLayoutId, null);
    }

    public SuperRecyclerAdapter(Context context, int itemLayoutId, List<M> dataList) {
        this.mContext = context;
        this.itemLayoutId = itemLayoutId;
        this.dataList = dataList;
    }

    /**
     * Receives the view chosen in onCreateViewHolder along with the item click listeners, which
     * the holder wires to the item view.
     */
    public abstract VH getRecyclerHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener);

    /**
     * position is the adapter position, header included, while dataItem has already been looked up
     * with the header offset removed.
     */
    public abstract void setItemData(ViewHolderHelper helper, int position, M dataItem);

    @Override
    public int getItemCount() {
        // Example: header set, 20 items, loading view enabled, footer set gives 1 + 20 + 1 = 22
        // rows with footerAndLoadingAlwaysShow false, because the loading row replaces the footer,
        // and 23 with it true.
        if (getDataCount() == 0) {
            if (!emptyViewWhenEmpty) {
                // With no header and no footer the count is just the empty row (0 or 1); otherwise
                // only header and footer are counted and the empty and loading rows are left out.
                return getHeaderViewsCount() + getFooterViewsCount() == 0 ? getEmptyViewCount() : getHeaderViewsCount() + getFooterViewsCount();
            }
            // Trailing rows follow the same loading-versus-footer rule as the non-empty case
            // below.
            int adjLoadMoreCount = getLoadMoreViewCount() > 0 ? (footerAndLoadingAlwaysShow ? getLoadMoreViewCount() + getFooterViewsCount() : getLoadMoreViewCount()) : getFooterViewsCount();  // footer条目的个数
            return getHeaderViewsCount() + getEmptyViewCount() + adjLoadMoreCount;
        }
        int adjLoadMoreCount = getLoadMoreViewCount() > 0 ? (footerAndLoadingAlwaysShow ? getLoadMoreViewCount() + getFooterViewsCount() : getLoadMoreViewCount()) : getFooterViewsCount();  // footer条目的个数
        return getHeaderViewsCount() + getDataCount() + adjLoadMoreCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors getItemCount row by row, so both methods must change together or positions and
        // types will disagree.
        if (getDataCount() == 0) {
            if (emptyViewWhenEmpty) {
                if (position < getHeaderViewsCount())
                    return HEADER_VIEW;
                else if (position < getHeaderViewsCount() + getEmptyViewCount())
                    return EMPTY_VIEW;
                else if (getLoadMoreViewCount() > 0)
                    return footerAndLoadingAlwaysShow ? (position < getHeaderViewsCount() + getEmptyViewCount() + getLoadMoreViewCount() ? LOADING_VIEW : FOOTER_VIEW) : LOADING_VIEW;
                else return FOOTER_VIEW;

            }
            // This branch lays out header then footer, matching the count getItemCount returns
            // here; EMPTY_VIEW is reached only when neither exists.
            if (position < getHeaderViewsCount()) {
                return HEADER_VIEW;
            }
            if (position < getHeaderViewsCount() + getFooterViewsCount()) {
                return FOOTER_VIEW;
            }
            return EMPTY_VIEW;
        }
        if (position < getHeaderViewsCount()) {
            return HEADER_VIEW;
        }
        if (position < getHeaderViewsCount() + getDataCount()) {
            // Data rows get their type from a data index; example: with a header, adapter position
            // 3 asks for data index 2.
            return getDefItemViewType(position - getHeaderViewsCount());
        }
        if (getLoadMoreViewCount() > 0) {
            // Example: header, 20 items and footerAndLoadingAlwaysShow give LOADING_VIEW at
            // position 21 and FOOTER_VIEW at 22.
            return footerAndLoadingAlwaysShow ? (position < getHeaderViewsCount() + getDataCount() + getLoadMoreViewCount() ? LOADING_VIEW : FOOTER_VIEW) : LOADING_VIEW;
        }
        else return FOOTER_VIEW;
    }

    // override if need type
    public int getDefItemViewType(int position) {
        // The base adapter returns 0, so all data rows share one type unless a subclass overrides
        // this.
        return super.getItemViewType(position);
    }

    public View getItemView(int layoutResId, ViewGroup parent) {
        // Inflating against parent without attaching gives the view the parent's layout params;
        // the header, footer and empty setters pass null, so those views get none from here.
        return LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
    }

    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public int getHeaderViewsCount() {
        return headerView != null ? 1 : 0;
    }

    public int getFooterViewsCount() {
        return footerView != null ? 1 : 0;
    }

    public int getLoadMoreViewCount() {
        return loadingView != null && loadMoreEnabled ? 1 : 0;
    }

    public int getEmptyViewCount() {
        return emptyView != null && emptyEnabled ? 1 : 0;
    }


    public M getItem(int position) {
        // Returns null for a null list or an index at or past the end instead of throwing.
        return dataList != null ? dataList.size() > position ? dataList.get(position) : null : null;
    }

    public List<M> getDatas() {
        return dataList;
    }

    /**
     * 设置数据列表并刷新
     */
    public void setDatas(List<M> dataList) {
        this.dataList = dataList;
        // Resetting the animated position lets the new rows animate again from the top.
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 根据位置添加条目
     */
    public void addData(int position, M model, boolean needCoerceRefresh) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // The list grows first so the insert notice, shifted past the header row, matches the new
        // count.
        dataList.add(position, model);
        if (needCoerceRefresh) {
            notifyDataSetChanged();
        }
        else {
            notifyItemRangeInserted(getHeaderViewsCount() + position, 1);
        }
    }

    /**
     * 把请求的数据添加到原来的列表中去
     */
    public void addDatas(List<M> moreData, boolean needCoerceRefresh) {
        if (dataList == null) {
            // A null list adopts moreData itself through setDatas, which also resets animation and
            // refreshes everything.
            setDatas(moreData);
        }
        else {
            dataList.addAll(moreData);
            if (needCoerceRefresh) {
                notifyDataSetChanged();
            }
            else {
               // The range starts at the old size, shifted by the header. For example, 20 items plus
               // 10 more gives data start 20 and count 10.
               notifyItemRangeInserted(getHeaderViewsCount() + dataList.size() - moreData.size(), moreData.size());
            }
        }
    }


    /**
     * 清除掉所有数据刷新列表
     */
    public void clearDatas() {
        clearDatas(false);
    }

    /**
     * 清除掉所有数据刷新列表
     */
    public void clearDatas(boolean needCoerceRefresh) {
        if (dataList != null) {
            // The list is cleared in place before being dropped, so a caller holding it from
            // getDatas also sees it empty; without needCoerceRefresh the view is not told.
            dataList.clear();
        }
        dataList = null;
        if (needCoerceRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * 替换一个条目
     */
    public void replaceItem(M oldItem, M newItem) {
        // Finds the first element equal to oldItem.
        int index = dataList.indexOf(oldItem);
        replaceItem(index, newItem);
    }

    /**
     * 替换一个条目
     */
    public void replaceItem(int position, M newItem) {
        dataList.set(position, newItem);
        // Goes through updateItem so the rebind carries a payload instead of being a full bind.
        updateItem(position, newItem);
    }

    /**
     * 刷新某一个位置的条目
     */
    public void updateItem(int position, M newItem) {
        // The non-empty "update" payload makes the payload bind route this row to
        // onChangeVidwHolder and updateItemData.
        notifyItemChanged(getHeaderViewsCount() + position, "update");
    }

    /**
     * 去除掉一个条目
     */
    public void removeItem(M item) {
        int index = dataList.indexOf(item);
        removeItem(index);
    }

    /**
     * 去除掉一个条目
     */
    public void removeItem(int position) {
        dataList.remove(position);
        // Notifies at the adapter position, which is the data index plus the header row.
        notifyItemRemoved(getHeaderViewsCount() + position);
    }


    /**
     * 设置头部view
     */
    public void setHeaderView(int headerLayoutId) {
        setHeaderView(getItemView(headerLayoutId, null));
    }

    /**
     * 设置头部view
     */
    public void setHeaderView(View headerView) {
        // A header shifts every later position by one, hence the full refresh.
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * 设置加载更多视图
     */
    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        // A view inflated with no parent has no layout params, so full width and wrap-content
        // height are set here.
        this.loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置加载更多的视图
     */
    public void setLoadingView(int loadingViewID) {
        setLoadingView(LayoutInflater.from(mContext).inflate(loadingViewID, null));
    }

    /**
     * 设置底部view
     */
    public void setFooterView(int footerLayoutId) {
        setFooterView(getItemView(footerLayoutId, null));
    }

    /**
     * 设置底部view
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    /**
     * 设置空View
     */
    public void setEmptyView(int emptyLayoutId) {
        setEmptyView(getItemView(emptyLayoutId, null));
    }

    /**
     * 设置空View
     */
    public void setEmptyView(int emptyLayoutId, boolean emptyViewWhenEmpty) {
        setEmptyView(emptyViewWhenEmpty, getItemView(emptyLayoutId, null));
    }

    /**
     * 设置空View
     */
    public void setEmptyView(View emptyView) {
        setEmptyView(false, emptyView);
    }

    /**
     * 设置空View
     */
    public void setEmptyView(boolean emptyViewWhenEmpty, View emptyView) {
        // Setting a view turns the empty row on; setEmptyEnable can switch it off without dropping
        // the view. No refresh is posted here.
        this.emptyViewWhenEmpty = emptyViewWhenEmpty;
        this.emptyEnabled = true;
        this.emptyView = emptyView;
    }

    public void setEmptyEnable(boolean enabled) {
        this.emptyEnabled = enabled;
    }

    public void setFooterAndLoadingAllShow(boolean footerAndLoadingAllShow) {
        this.footerAndLoadingAlwaysShow = footerAndLoadingAllShow;
    }


    /**
     * 设置是否能加载更多
     */
    public void setLoadMoreEnable(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * 设置是否正在加载更多
     */
    public void setLoadingMoreEnable(boolean enabled) {
        loadingMore = enabled;
    }

    /**
     * 设置一次性加载多少条
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 设置加载更多视图和每页条数，并开启加载更多
     */
    public void openLoadMore(int loadingViewID, int pageSize) {
        // Inflates the loading row, sets the page size and enables loading; no refresh is posted,
        // so the row shows on the next notify.
        setLoadingView(loadingViewID);
        setPageSize(pageSize);
        setLoadMoreEnable(true);
    }

    public void closeLoadMore() {
        // loadingMore is left true so a bind of the loading row cannot fire the listener; the
        // refresh drops the row because it is no longer counted.
        loadMoreEnabled = false;
        loadingMore = true;
        notifyDataSetChanged();
    }

    public void resectLoadMore() {
        // Clears the in-flight guard so the next bind of the loading row requests a page again.
        loadMoreEnabled = true;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * 该方法使用的前提是需要请求的数据条目数量和一页单数条目数量pageSize的一致，否则最后一页无数数据这里也不会判断出来执行
     */
    public void notifyDataChangedAfterLoadMore(List<M> moreData) {
        notifyDataChangedAfterLoadMore(moreData, true);
    }

    /**
     * 该方法使用的前提是需要请求的数据条目数量和一页单数条目数量pageSize的一致，否则最后一页无数数据这里也不会判断出来执行
     */
    public void notifyDataChangedAfterLoadMore(List<M> moreData, boolean isLoadMoreDataPreSuccess) {
        int oldLoadMoreCount = getLoadMoreViewCount();
        // Example: pageSize 10 with 10 new items keeps loading on; 7 items is treated as the last
        // page and the loading row goes away.
        if (pageSize > 0 && moreData.size() >= pageSize) {
            loadMoreEnabled = true;
        }
        else {
            loadMoreEnabled = false;
        }
        // Clearing the guard here is what allows the next page request.
        loadingMore = false;
        // A full refresh is forced when requested or when the loading row just disappeared (count
        // 1 to 0), since a plain range insert would not account for that removed row.
        addDatas(moreData, isLoadMoreDataPreSuccess || oldLoadMoreCount > getLoadMoreViewCount());
    }


    /**
     * 设置item子View的点击事件
     */
    public void setItemChildListener(ViewHolderHelper viewHolderHelper, int viewType) {
    }

    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置Item长按事件
     */
    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * 设置item子View的点击事件
     */
    public void setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener itemChildLongClickListener) {
        this.itemChildLongClickListener = itemChildLongClickListener;
    }

    /**
     * 设置加载更多监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置拖拽的监听
     */
    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        this.onItemDragListener = onItemDragListener;
    }

    /**
     * 设置滑动监听
     */
    public void setOnItemSwipeListener(OnItemSwipeListener onItemSwipeListener) {
        this.onItemSwipeListener = onItemSwipeListener;
    }


    /**
     * 添加默认item动画，默认是渐显的
     */
    public void openLoadAnimation() {
        this.openLoadAnimation(ALPHAIN);
    }

    /**
     * 根据上面定义的几种类型选指出几种添加动画，$AnimationType类注解
     */
    public void openLoadAnimation(@AnimationType int animationType) {
        // An unknown type leaves itemAnimation null, which openLoadAnimation(BaseAnimation)
        // accepts.
        BaseAnimation itemAnimation = null;
        switch (animationType) {
            case ALPHAIN:
                itemAnimation = new AlphaInAnimation();
                break;
            case SCALEIN:
                itemAnimation = new ScaleInAnimation();
                break;
            case SLIDEIN_BOTTOM:
                itemAnimation = new SlideInBottomAnimation();
                break;
            case SLIDEIN_LEFT:
                itemAnimation = new SlideInLeftAnimation();
                break;
            case SLIDEIN_RIGHT:
                itemAnimation = new SlideInRightAnimation();
                break;
        }
        this.openLoadAnimation(itemAnimation);
    }

    /**
     * 添加自定义的动画
     */
    public void openLoadAnimation(BaseAnimation itemAnimation) {
        // Animation starts applying on the next binds; lastAnimatedPosition is not reset here.
        this.animationEnabled = true;
        this.baseAnimation = itemAnimation;
    }

    /**
     * 设置动画的插补器
     */

    public void setAnimInterpolator(Interpolator interpolator) {
        this.animInterpolator = interpolator;
    }

    /**
     * 设置动画的持续时间
     */
    public void setAnimDuration(int animationDuration) {
        this.animDuration = animationDuration;
    }

    /**
     * 设置动画是每次的都执行还是只有第一次执行
     */
    public void setAnimFirstOnly(boolean firstOnly) {
        this.animFirstOnly = firstOnly;
    }


    /**
     * enable drag item feature
     */
    public void enableDragItem(ItemTouchHelper dragAndSwipeItemCallback) {
        enableDragItem(dragAndSwipeItemCallback, 0, true);
    }

    /**
     * enable drag item feature
     */
    public void enableDragItem(ItemTouchHelper dragAndSwipeItemCallback, int toggleViewId, boolean toggleDragOnLongPress) {
        // The helper is kept for the drag listeners built below, which call its startDrag;
        // disableDragItem drops it again.
        this.dragEnabled = true;
        this.itemTouchHelper = dragAndSwipeItemCallback;
        setToggleViewId(toggleViewId);
        setToggleDragOnLongPress(toggleDragOnLongPress);
    }

    /**
     * disable drag item feature
     */
    public void disableDragItem() {
        this.dragEnabled = false;
        this.itemTouchHelper = null;
    }

    /**
     * get whether drag feature is enabled or not
     */
    public boolean isItemDraggable() {
        return dragEnabled;
    }

    /**
     * enable swipe item feature
     */
    public void enableSwipeItem() {
        this.swipeItemEnabled = true;
    }

    /**
     * disable swipe item feature
     */
    public void disableSwipeItem() {
        this.swipeItemEnabled = false;
    }

    /**
     * get whether swipe feature is enabled or not
     */
    public boolean isItemSwipeEnable() {
        return swipeItemEnabled;
    }

    /**
     * set whether toggle drag feature need long press, default is true
     */
    public void setToggleDragOnLongPress(boolean toggleDragOnLongPress) {
        this.toggleDragOnLongPress = toggleDragOnLongPress;
        // Builds exactly one of the two drag listeners and nulls the other. Both cast the touched
        // view's tag to a ViewHolder, so the view they are set on has to carry its holder as tag.
        if (toggleDragOnLongPress) {
            touchListener = null;
            longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemTouchHelper != null && dragEnabled) {
                        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
                        itemTouchHelper.startDrag(viewHolder);
                    }
                    // The long press is consumed even when drag is off or no helper is set.
                    return true;
                }
            };
        } else {
            touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Starts the drag on the first touch down and consumes it, letting other
                    // events pass; the flag is re-read in case it changed after this listener was
                    // built.
                    if ((event.getActionMasked() == MotionEvent.ACTION_DOWN) && !SuperRecyclerAdapter.this.toggleDragOnLongPress) {
                        if (itemTouchHelper != null && dragEnabled) {
                            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
                            itemTouchHelper.startDrag(viewHolder);
                        }
                        return true;
                    }
                    return false;
                }
            };
            longClickListener = null;
        }
    }

    /**
     * set the id of the toggle view
     */
    public void setToggleViewId(int toggleViewId) {
        this.toggleViewId = toggleViewId;
    }


    @Override
    public long getItemId(int position) {
        // Ids are adapter positions, so they follow positions and not items.
        return position;
    }

    public View onCreateDefView(ViewGroup parent, int viewType) {
        return getItemView(itemLayoutId, parent);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case HEADER_VIEW:
                // The special rows reuse the one View stored in each field; each kind appears at
                // most once in the layout.
                itemView = headerView;
                break;

            case LOADING_VIEW:
                itemView = loadingView;
                break;

            case FOOTER_VIEW:
                itemView = footerView;
                break;

            case EMPTY_VIEW:
                itemView = emptyView;
                break;

            default:
                // Data rows inflate itemLayoutId against the parent for each new holder.
                itemView = onCreateDefView(parent, viewType);
                break;
        }
        // 获取新的holder
        VH holder = getRecyclerHolder(itemView, itemClickListener, itemLongClickListener);
        // Child listeners go to the helper once per holder, then setItemChildListener lets a
        // subclass register child views for this view type.
        holder.getViewHolderHelper().setOnItemChildClickListener(itemChildClickListener);
        holder.getViewHolderHelper().setOnItemChildLongClickListener(itemChildLongClickListener);
        setItemChildListener(holder.getViewHolderHelper(), viewType);
        return holder;
    }

    public void setHeaderData(ViewHolderHelper helper, int position) {
    }

    public void setFooterData(ViewHolderHelper helper, int position) {
    }

    public void setEmptyData(ViewHolderHelper helper, int position) {
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                setHeaderData(holder.getViewHolderHelper(), position);
                break;

            case LOADING_VIEW:
                // Binding the loading row triggers a page load; loadingMore stays true until
                // notifyDataChangedAfterLoadMore or resectLoadMore clears it, so rebinding does
                // not fire twice.
                if (!loadingMore) {
                    loadingMore = true;
                    loadMoreListener.onLoadMoreClick();
                }
                break;

            case FOOTER_VIEW:
                setFooterData(holder.getViewHolderHelper(), position);
                break;

            case EMPTY_VIEW:
                setEmptyData(holder.getViewHolderHelper(), position);
                break;
            default:
                // Example: with a header, position 4 binds data index 3.
                setItemData(holder.getViewHolderHelper(), position, getItem(position - getHeaderViewsCount()));
                break;
        }
        runItemAnimation(holder); //item出现的动画
    }

    /**
     * 刚开始的时候会默认的调用第一个方法，（也就是没有payloads参数的），在该方法中刷新页面
     */
    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; a non-empty one, such as the "update" from
        // updateItem, takes the partial path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
        //如果重写了payload
        else {
            onChangeVidwHolder(holder, position, payloads);
        }
    }

    /**
     * 如果payload中有值，则不是第一次创建或者刷新
     */
    public void onChangeVidwHolder(VH holder, int position, List<Object> payloads) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                setHeaderData(holder.getViewHolderHelper(), position);
                break;

            case LOADING_VIEW:
                if (!loadingMore) {
                    loadingMore = true;
                    loadMoreListener.onLoadMoreClick();
                }
                break;

            case FOOTER_VIEW:
                setFooterData(holder.getViewHolderHelper(), position);
                break;

            case EMPTY_VIEW:
                setEmptyData(holder.getViewHolderHelper(), position);
                break;
            default:
                updateItemData(holder.getViewHolderHelper(), position, getItem(position - getHeaderViewsCount()), payloads);
                break;
        }
        runItemAnimation(holder); //item出现的动画
    }

    /**
     * 用于刷新局部，如果数据有所改变的话就进行数据刷新
     */
    public void updateItemData(ViewHolderHelper holder, int position, M dataItem, List<Object> payloads) {
        // Defaults to a full setItemData; overriding allows applying only what the payloads
        // describe.
        setItemData(holder, position, dataItem);
    }

    /**
     * header、footer、空View和加载更多View在瀑布流中占满一行
     */
    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // In a staggered grid these rows span every column.
        if (type == LOADING_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) {
            setFullSpan(holder);
        }
    }

    public void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }

    }

    /**
     * 获取请求数据的位置
     */
    public int getViewHolderPosition(RecyclerView.ViewHolder holder) {
        // Example: with a header, adapter position 5 maps to data index 4; without one the
        // position is unchanged.
        return holder.getAdapterPosition() - getHeaderViewsCount();
    }


    /**
     * header、footer、空View和加载更多View在网格中占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // Example: with spanCount 3, header, footer, empty and loading rows take 3 spans each
            // and each data row takes 1.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * 运行item中的动画
     */
    private void runItemAnimation(RecyclerView.ViewHolder holder) {
        if (isAnimationEnabled(holder)) {
            if (baseAnimation == null)
                baseAnimation = new AlphaInAnimation();
            // Each animator from the animation is given the configured duration and interpolator
            // and started on the item view.
            for (Animator anim : baseAnimation.getAnimators(holder.itemView)) {
                anim.setDuration(animDuration).start();
                anim.setInterpolator(animInterpolator);
            }
            // Remembering the position lets animFirstOnly skip rows already shown, such as when
            // scrolling back up.
            lastAnimatedPosition = holder.getLayoutPosition();
        }
    }

    /**
     * 判断当前动画是否是可以执行的常态
     */
    private boolean isAnimationEnabled(RecyclerView.ViewHolder holder) {
        // Example: with animFirstOnly and lastAnimatedPosition 7, position 8 animates but 5 does
        // not; without animFirstOnly every bind animates.
        return animationEnabled && (!animFirstOnly || holder.getLayoutPosition() > lastAnimatedPosition);
    }

    /**
     * 用于实现拖拽
     */
    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null && dragEnabled) {
            onItemDragListener.onItemDragStart(holder, getViewHolderPosition(holder));
        }
    }

    /**
     * 用于实现拖拽
     */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Both holders are converted to data indexes before the list is reordered.
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);

        // Adjacent swaps move the item and shift those in between by one: from 2 to 5 swaps (2,3),
        // (3,4), (4,5), leaving the dragged item at 5 and the old items 3 to 5 at 2 to 4.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        // The move notice uses adapter positions, header included, unlike the list indexes above.
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());

        if (onItemDragListener != null && dragEnabled) {
            // The listener receives the data indexes computed before the swap.
            onItemDragListener.onItemDragMoving(source, from, target, to);
        }

    }

    /**
     * 用于实现拖拽
     */
    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null && dragEnabled) {
            onItemDragListener.onItemDragEnd(holder, getViewHolderPosition(holder));
        }

    }

    /**
     * 用于实现滑动Item进行删除
     */
    public void onItemSwipeStart(RecyclerView.ViewHolder holder) {
        if (onItemSwipeListener != null && swipeItemEnabled) {
            onItemSwipeListener.onItemSwipeStart(holder, getViewHolderPosition(holder));
        }
    }

    /**
     * 用于实现滑动Item进行删除
     */
    public void onItemSwipeClear(RecyclerView.ViewHolder holder) {
        if (onItemSwipeListener != null && swipeItemEnabled) {
            onItemSwipeListener.clearView(holder, getViewHolderPosition(holder));
        }

    }

    /**
     * 用于实现滑动Item进行删除
     */
    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        if (onItemSwipeListener != null && swipeItemEnabled) {
            onItemSwipeListener.onItemSwiped(holder, getViewHolderPosition(holder));
        }
        // The listener has already seen this position; the item is removed and the removal
        // notified whether or not a listener is set or swipe is enabled.
        int pos = getViewHolderPosition(holder);
        dataList.remove(pos);
        notifyItemRemoved(holder.getAdapterPosition());
    }

    /**
     * Static read-only accessors for the drag state held by an adapter.
     */
    public static ItemTouchHelper getItemTouchHelper(SuperRecyclerAdapter adapter) {
        return adapter.itemTouchHelper;
    }
    
    public static boolean isDragEnabled(SuperRecyclerAdapter adapter){
        return adapter.dragEnabled;
    }

    public static boolean isToggleDragOnLongPress(SuperRecyclerAdapter adapter) {
        return adapter.toggleDragOnLongPress;
    }

}
