/*
 * Drives a paged video list whose data source is picked by the view's video type. onStart reads
 * the type, item id, page, selected index and category from the view and configures the shared
 * recycler. Depending on the type it then loads from the local database, from a cached JSON string
 * or from the server. refresh and loadMore set the direction and page, then dispatch on the same
 * type to a load method whose callback replaces or appends list data. Two inner adapters render a
 * day strip for training and a category strip for the newest feed, both highlighting from the
 * presenter's selectedIndex and categoryName.
 */
package app.video.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.model.CategoryTag;
import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.utils.CenterLayoutManager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.BaseRecyclerDivider;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.db.assit.QueryBuilder;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.SharedUtils;

import androidx.core.content.ContextCompat;

public class VideoListPresenter extends ListPresenter<CommentView> {

    /**
     * Set from the view in onStart and must be non-null before refresh, loadMore or praise, which
     * call equals on it; the single-video case rewrites it to discover.
     */
    public String videoType;
    /**
     * Sent to the server in a different argument slot by each load method, and compared with the
     * stored user id in praise.
     */
    public int itemId;
    public TrainDayAdapter dayAdapter;
    public CategoryAdapter categoryAdapter;
    public CenterLayoutManager layoutManager;
    /**
     * Sent with each list request; refresh switches it to UP and loadMore to DOWN.
     */
    public String loadDirection = "DOWN";

    /**
     * Starts at 1. loadMore increments it, and loadTrain's error handler steps it back when a
     * later page fails.
     */
    public int page = 1;
    public int pageSize = 10;

    /**
     * Index of the current video; it also decides which day is highlighted in the training strip.
     */
    public int selectedIndex = 0;
    /**
     * Used as the search keyword in search mode and as the highlighted name in the category strip.
     */
    public String categoryName;

    public String tagName;

    public class TrainDayAdapter extends BaseRecyclerAdapter {

        public TrainDayAdapter(Context context) {
            super(context, R.layout.item_tag_train_day);
        }

        @Override
        public void setItemData(ViewHolderHelper holder, int position, Object m) {
            // Items are the 1-based day numbers produced by loadTrain.
            Integer d = (Integer) m;
            holder.setText(R.id.tag_day_text, String.valueOf(d));
            // The highlight follows selectedIndex, so day n is marked when the video at position
            // n-1 is selected.
            holder.setTextColorRes(R.id.tag_day_text, position == selectedIndex ? R.color.colorTheme : R.color.colorWhite);
            holder.setVisibility(R.id.tag_select_icon, position == selectedIndex);
        }
    }

    public class CategoryAdapter extends BaseRecyclerAdapter {

        public CategoryAdapter(Activity activity) {
            super(activity, R.layout.item_video_category);
        }

        @Override
        public void setItemData(ViewHolderHelper holder, int position, Object m) {
            CategoryTag tag = (CategoryTag) m;
            TextView category_myname = (TextView) holder.getView(R.id.category_myname);
            category_myname.setText(tag.name);
            // categoryName is the receiver here, so it must be non-null when this strip binds. A
            // match gets the theme color, bold and the larger size.
            if (categoryName.equals(tag.name)) {
                category_myname.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
                category_myname.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // getDimension returns pixels, which are converted back to sp because
                // single-argument setTextSize takes sp.
                category_myname.setTextSize(ScreenUtils.px2sp(mContext.getResources().getDimension(R.dimen.sp_17)));
            } else {
                category_myname.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                category_myname.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                category_myname.setTextSize(ScreenUtils.px2sp(mContext.getResources().getDimension(R.dimen.sp_14)));
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Refresh resets to page 1 and loads upward; the search branch calls the search API
        // directly instead of a load method.
        loadDirection = "UP";
        page = 1;
        if (videoType.equals("train")) {
            loadTrain();
        } else if (videoType.equals("newest")) {
            loadNewest();
        } else if (videoType.equals("search")) {
            HttpClient.search(categoryName, "video", page, new FeedListCallback(this));
        } else if (videoType.equals("topic")) {
            loadTopic();
        } else {
            // Any unmatched type, including user, hot and advertise, falls back to the discover
            // request.
            loadDiscover();
        }
    }

    @Override
    public void loadMore() {
        loadDirection = "DOWN";
        // The page is incremented before the request; only loadTrain's error handler undoes it on
        // failure.
        page += 1;
        if (videoType.equals("train")) {
            loadTrain();
        } else if (videoType.equals("newest")) {
            loadNewest();
        } else if (videoType.equals("search")) {
            HttpClient.search(categoryName, "video", page, new FeedListCallback(this));
        } else if (videoType.equals("topic")) {
            loadTopic();
        } else {
            loadDiscover();
        }
    }

    @Override
    public void selectItem(int index, boolean byHand) {
        selectedIndex = index;
        if (dayAdapter != null) {
            dayAdapter.notifyDataSetChanged();
        }
        // index must lie inside the adapter's list. The selected video's comment-disabled flag is
        // passed on to the view.
        VideoInfo videoInfo = (VideoInfo) adapter.dataList.get(index);
        if (mView != null) {
            mView.updateCommentState(videoInfo.is_uncomment);
        }
    }

    @Override
    public void praise(int type, long operationId) {
        //推广视频 不让点赞
        if (videoType.equals("advertise")) {
            return;
        }
        //.朋友页面点赞 当前用户相同时 不允许点赞
        if (videoType.equals("user") || videoType.equals("video")) {
            // On a user's or single video's page, itemId is compared as a string with the stored
            // open id, so users cannot praise on their own page. An empty stored id never matches,
            // because String.valueOf of an int is never empty.
            String openid = SharedUtils.getString("UserOpenId", "");
            if (String.valueOf(itemId).equals(openid)) {
                return;
            }
        }
        // The result is ignored because the success handler is empty.
        HttpClient.praise(type, operationId, 0, videoType, new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object m) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // These reads must come first, since every branch below depends on them.
        videoType = mView.getVideoType();
        itemId = mView.getItemId();
        page = mView.getPage();
        selectedIndex = mView.getSelectedIndex();
        categoryName = mView.getCategoryName();
        // Pull-to-refresh is turned off for every type.
        recyclerView.refreshView.setEnabled(false);
        switch (videoType) {
            case "user": {
                recyclerView.setIsLRSlip(false);
                loadCachedList();
                break;
            }
            case "hot": { //热门标签
                recyclerView.setIsLRSlip(true);
                // Hot tags show only locally stored items, with pull-up loading disabled.
                recyclerView.pullUpEnabled = false;
                loadCachedList();
                break;
            }
            case "discover": { //发现页面 List
                recyclerView.setIsLRSlip(true);
                loadDirection = "DOWN";
                this.page = 1;
                this.pageSize = 10;
                recyclerView.setIsShowLastHint(true);
                loadDiscover();
                break;
            }
            case "train": {
                recyclerView.setIsLRSlip(true);
                loadDirection = "DOWN";
                this.page = 1;
                this.pageSize = 10;
                RecyclerView tagDayView = mView.getTrainDayView();
                // The day strip is a 7-column grid filled by loadTrain; its clicks go to a pager
                // listener built with this presenter.
                dayAdapter = new TrainDayAdapter(mContext);
                dayAdapter.setOnItemClickListener(new PagerItemClickListener(this));
                tagDayView.setAdapter(dayAdapter);
                tagDayView.setLayoutManager(new GridLayoutManager(mActivity, 7));
                BaseRecyclerDivider dividerHeaderItem = new BaseRecyclerDivider();
                dividerHeaderItem.setDivider((int) mContext.getResources().getDimension(R.dimen.dp_10));
                dividerHeaderItem.setColor(ContextCompat.getColor(mContext, R.color.white30));
                tagDayView.addItemDecoration(dividerHeaderItem);

                recyclerView.setIsShowLastHint(true);
                loadTrain();
                break;
            }
            case "search": {
                recyclerView.setIsLRSlip(true);
                loadCachedList();
                break;
            }
            case "newest": {
                recyclerView.setIsLRSlip(true);
                //首先读取缓存
                String videoInfos = SharedUtils.getString("video", "");
                if (!TextUtils.isEmpty(videoInfos)) {
                    // The cached list is shown at once. This branch makes no server request, so
                    // fresh data arrives only when refresh or loadMore runs.
                    List<VideoInfo> list = JSON.parseArray(videoInfos, VideoInfo.class);
                    if (selectedIndex > 0) {
                        setDataAndSelect(list, selectedIndex);
                    } else {
                        setData(list);
                    }
                }
                recyclerView.setIsShowLastHint(false);
                //读取目录
                RecyclerView recyclerCategoryView = mView.getCategoryView();
                categoryAdapter = new CategoryAdapter(mActivity);
                categoryAdapter.setOnItemClickListener(new CategoryClickListener(this));
                recyclerCategoryView.setAdapter(categoryAdapter);
                layoutManager = new CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
                recyclerCategoryView.setLayoutManager(layoutManager);
                // Categories are read from a per-type cache key, which ends in _newest in this
                // branch.
                String categorys = SharedUtils.getString("/video/home/category_" + videoType, "");
                if (!TextUtils.isEmpty(categorys) && categorys.length() > 0) {
                    List<CategoryTag> tags = JSON.parseArray(categorys, CategoryTag.class);
                    if (tags != null) {
                        categoryAdapter.setDatas(tags);
                        // Scrolls the strip to the first category whose name equals categoryName;
                        // if none matches, the strip stays where it is.
                        for (int i = 0; i < tags.size(); i++) {
                            if (tags.get(i).name.equals(categoryName)) {
                                layoutManager.smoothScrollToPosition(recyclerCategoryView, new RecyclerView.State(), i);
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case "advertise": {
                recyclerView.setIsLRSlip(false);
                loadCachedList();
                break;
            }
            case "topic": {
                recyclerView.setIsLRSlip(true);
                loadCachedList();
                recyclerView.setIsShowLastHint(false);
                break;
            }
            case "video": {
                //单个视频按发现列表加载
                recyclerView.setIsLRSlip(true);
                loadDirection = "DOWN";
                this.page = 1;
                this.pageSize = 10;
                videoType = "discover";
                // Single-video mode reuses the discover request with page size 1 and load-more
                // off, so only one item is fetched; the pageSize of 10 set above is overwritten.
                pageSize = 1;
                adapter.loadMoreEnabled = false;
                adapter.singleMode = true;
                adapter.notifyDataSetChanged();
                recyclerView.setIsShowLastHint(false);
                loadDiscover();
                break;
            }
        }
    }

    public void loadNewest() {
        // The newest feed puts itemId in the first argument and 0 in the third, the reverse of
        // loadTopic and loadDiscover.
        HttpClient.getVideoList(itemId, videoType, 0, "",
                loadDirection, page, pageSize, new VideoListCallback(this));
    }

    public void loadTopic() {
        HttpClient.getVideoList(0, videoType, itemId, "",
                loadDirection, page, pageSize, new VideoListCallback(this));
    }

    /**
     * Posts directly with limit fixed at 10, not pageSize. On later pages day numbers continue from
     * the adapter's current count. With 10 videos held and 10 returned, the new days are 11 to 20.
     */
    public void loadTrain() {
        ResultCallback<List<VideoInfo>> callback = new ResultCallback<List<VideoInfo>>(null) {
            @Override
            public void onSuccess(List<VideoInfo> list) {
                ArrayList<Integer> data = new ArrayList<>();
                // On page 1 the days restart at 1, and an empty result adds no days.
                int start = page == 1 ? 0 : adapter.getDataCount();
                for (int i = start; i < start + list.size(); i++) {
                    data.add(i + 1);
                }
                // Page 1 replaces both lists and hides the divider if one exists; later pages
                // append videos and days together.
                if (page == 1) {
                    recyclerView.setData(list);
                    if (divider != null) {
                        divider.hide();
                    }
                    dayAdapter.setDatas(data);
                } else {
                    appendData(list);
                    dayAdapter.addDatas(data, false);
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                showMessage(message);
                // A failed first page ends the refresh. A failed later page ends load-more and
                // steps page back, so the next attempt requests the same page.
                if (page == 1) {
                    endRefresh();
                } else {
                    endLoadMore();
                    page -= 1;
                }
                VideoListPresenter.this.updateEmptyView();
            }

            @Override
            public void onFinish() {
                onFinishAsync();
            }
        };
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("item_id", itemId);
        params.put("page", page);
        params.put("limit", 10);
        HttpClient.post("/video/train/videolist", params, callback);
    }

    public void loadDiscover() {
        HttpClient.getVideoList(0, videoType, itemId, categoryName,
                loadDirection, page, pageSize, new VideoListCallback(this));
    }

    @Override
    public int getPageType() {
        return 1;
    }

    /**
     * Reads every locally stored video in ascending sort order. A selectedIndex above 0 restores
     * that position; otherwise the list is shown from the top.
     */
    public void loadCachedList() {
        recyclerView.setIsShowLastHint(true);
        ArrayList<VideoInfo> list = DbManager.getInstance().query(QueryBuilder.create(VideoInfo.class).appendOrderAscBy("sort"));
        if (selectedIndex > 0) {
            setDataAndSelect(list, selectedIndex);
        } else {
            setData(list);
        }
    }
}
