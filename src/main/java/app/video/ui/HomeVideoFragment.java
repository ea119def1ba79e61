/*
 * Shows a two-column staggered grid of videos for one channel, with a horizontal strip of
 * top-level categories above it and an optional row of secondary categories as the grid's first
 * item. Category tags come first from a SharedUtils cache and then from the network. Choosing a
 * category or secondary category first tries the in-memory pageCache; otherwise it resets paging
 * and requests the secondary-category endpoint. fetchVideos pages through the video list, puts the
 * secondary-category header first on page 1, and writes the whole adapter contents back to both
 * SharedUtils and pageCache. Tapping a video stores the loaded videos under the "video" key and
 * opens VideoActivity.
 */
package app.video.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.lorsanex.footstone.R;
import cn.cyrodor.minivideo.utils.CenterLayoutManager;
import cn.cyrodor.minivideo.view.VideoActivity;
import cn.cyrodor.minivideo.widget.RichTextView;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.BaseRecyclerDivider;
import org.lorsanex.footstone.adapter.BaseRecyclerMultiItemAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.entity.MultiItemEntity;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.SharedUtils;

import app.home.model.CategoryTag;
import app.home.model.VideoInfo;
import app.home.model.VideoItemEntity;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.net.RoundCornerTransform;

public class HomeVideoFragment extends BaseListFragment<CategoryListView> {

    //顶部分类列表控件
    public RecyclerView categoryStrip;
    /**
     * Centering manager for the strip; restoreSelection and selectCategory use it to scroll the
     * chosen tag into view.
     */
    public CenterLayoutManager layoutManager;

    //分类、视频适配器
    public CategoryAdapter categoryAdapter;
    public VideoAdapter videoAdapter;

    /**
     * In-memory copy of each list's serialized adapter data, keyed by category or
     * secondary-category id, which share this one map. It is recreated empty on every onStart,
     * while the SharedUtils copy persists.
     */
    public HashMap<Integer, String> pageCache;

    //保存选中的分类位置、频道ID等
    public int selectedIndex = 0;
    public String channel;
    public int categoryId = 0;
    public String categoryName;
    /**
     * prevCategoryId and prevSecCategoryId are non-zero only while a switch is pending. The next
     * fetch result or error, or a cache restore, repaints the strip and sets them back to 0.
     */
    public int prevCategoryId = 0;
    /**
     * 0 means no secondary category. When positive, it replaces categoryId as the id used to
     * fetch, cache and open videos.
     */
    public int secCategoryId = 0;
    public int prevSecCategoryId = 0;
    /**
     * Sent to getVideoList: "UP" for pull-to-refresh, "DOWN" for first loads, cache restores and
     * load-more.
     */
    public String sortOrder = "DOWN";
    /**
     * 1-based number of the last page requested; load-more increments it first and errors roll it
     * back.
     */
    public int page = 1;

    @Override
    public void onStart() {
        super.onStart();
        // Recreated on each start, so pages held in memory don't survive a stop and restart.
        pageCache = new HashMap<Integer, String>();

        //初始化垂直列表控件
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns after their
        // image heights change.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAnimation(null);

        //初始化分类、视频适配器
        categoryAdapter = new CategoryAdapter(mActivity);
        videoAdapter = new VideoAdapter(mActivity);
        bindAdapter(videoAdapter, true);

        //获取频道ID、分类位置
        categoryId = mView.getTabIndex();
        channel = mView.getListType();

        //初始化水平分类列表控件
        categoryStrip = mView.getCategoryStrip();
        layoutManager = new CenterLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        categoryStrip.setLayoutManager(layoutManager);
        categoryStrip.setAdapter(categoryAdapter);

        //监听分类列表点击事件，切换分类
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                CategoryTag tag = (CategoryTag) categoryAdapter.getItem(position);
                selectCategory(position, tag.id);
            }
        });

        //初始化分类列表
        String categoryJson = SharedUtils.getString("/video/home/category_" + channel, "");
        if (!TextUtils.isEmpty(categoryJson) && categoryJson.length() > 0) {
            List<CategoryTag> tags = JSON.parseArray(categoryJson, CategoryTag.class);
            if (tags != null) {
                categoryAdapter.setDatas(tags);
                // restoreSelection must run before loadCachedVideos because it may replace
                // categoryId with the first tag's id, and the cached video key is built from
                // categoryId.
                restoreSelection(tags);
                loadCachedVideos();
            }
        }

        //加载分类列表
        HttpClient.getCategoryList("", new GridCategoryCallback(this));
    }

    //恢复选择状态
    public final boolean restoreSelection(List<CategoryTag> categoryList) {
        if (categoryId == 0) {
            selectedIndex = 0;
            categoryId = categoryList.get(0).id;
            return false;
        }
        boolean indexFound = false;
        for (int i = 0; i < categoryList.size(); i++) {
            CategoryTag tag = categoryList.get(i);
            if (tag.id == categoryId) {
                categoryAdapter.notifyItemChanged(selectedIndex, "update");
                layoutManager.smoothScrollToPosition(categoryStrip, new RecyclerView.State(), i);
                categoryAdapter.notifyItemChanged(i, "update");
                selectedIndex = i;
                indexFound = true;
                break;
            }
        }
        if (!indexFound) {
            selectedIndex = 0;
            categoryId = categoryList.get(0).id;
        }
        return indexFound;
    }

    //选择分类
    public void selectCategory(int position, int id) {
        if (id == categoryId && secCategoryId == 0) return;
        prevCategoryId = categoryId;
        categoryId = id;
        prevSecCategoryId = secCategoryId;
        secCategoryId = 0;
        // Both the old and the new position are repainted so the highlight moves, since
        // CategoryAdapter reads categoryId when binding.
        categoryAdapter.notifyItemChanged(selectedIndex, "update");
        layoutManager.smoothScrollToPosition(categoryStrip, new RecyclerView.State(), position);
        categoryAdapter.notifyItemChanged(position, "update");
        selectedIndex = position;
        // A non-empty cached list is restored without a request, and paging resumes where it
        // stopped; otherwise the full reload path below runs.
        if (pageCache.containsKey(categoryId)) {
            String cacheJson = pageCache.get(categoryId);
            if (!TextUtils.isEmpty(cacheJson) && cacheJson.length() > 0) {
                List<VideoItemEntity> videoList = JSON.parseArray(cacheJson, VideoItemEntity.class);
                if (videoList != null && videoList.size() > 0) {
                    categoryAdapter.notifyDataSetChanged();
                    prevCategoryId = 0;
                    prevSecCategoryId = 0;
                    sortOrder = "DOWN";
                    //每页10条，按缓存条数推算已加载的页数
                    int videoCount = videoList.size() - (videoList.get(0).getItemType() ==
                            VideoAdapter.ITEM_CATEGORY ? 1 : 0);
                    // Example: 24 cached entries with a secondary-category header first give 23
                    // videos, so 23 / 10 = 2, plus one for the remainder of 3, which makes page 3.
                    page = (videoCount / 10);
                    if (videoCount % 10 > 0) page += 1;
                    videoAdapter.setDatas(videoList);
                    updateFooter();
                    return;
                }
            }
        }
        // onStartAsync is called before onFinish, which resets page and sortOrder and requests the
        // secondary categories for the new id.
        onStartAsync();
        onFinish();
    }

    @Override
    public boolean hasScrollListener() {
        return true;
    }

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    @Override
    public int getLayoutType() {
        return 3;
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    @Override
    public void updateFooter() {
        if (videoAdapter.getDataCount() == 0 || (videoAdapter.getDataCount() == 1 &&
                ((VideoItemEntity) videoAdapter.getItem(0)).getItemType() == VideoAdapter.ITEM_CATEGORY)) {
            videoAdapter.setFooterView(null);
            if (mView != null) {
                mView.setRefreshEnabled(true);
            }
        } else {
            videoAdapter.setFooterView(R.layout.view_no_more);
            if (mView != null) {
                mView.setRefreshEnabled(false);
            }
        }
    }

    @Override
    public void onFinish() {
        sortOrder = "DOWN";
        page = 1;
        SecCategoryCallback callback = new SecCategoryCallback(HomeVideoFragment.this);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("category_id", HomeVideoFragment.this.categoryId);
        params.put("sec_category_id", secCategoryId);
        HttpClient.request("/video/home/seccategory", params, callback);
    }

    @Override
    public void startLoadMore() {
        sortOrder = "DOWN";
        page += 1;
        fetchVideos();
    }

    @Override
    public void startRefresh() {
        // Refresh requests page 1 in "UP" order, which replaces the list on success.
        super.startRefresh();
        sortOrder = "UP";
        page = 1;
        fetchVideos();
    }

    /**
     * Requests one page for the effective id (secondary if set, else top-level). The reply is
     * applied only if that id hasn't changed since the request, so a late reply for a category the
     * user has left is dropped.
     */
    public void fetchVideos() {
        // Captured at request time and compared in onSuccess; it shadows the field of the same
        // name.
        final int categoryId = secCategoryId > 0 ? secCategoryId : HomeVideoFragment.this.categoryId;
        HttpClient.getVideoList(categoryId, channel, 0, "", sortOrder, page, new ResultCallback<List<VideoInfo>>(null) {
            @Override
            public void onSuccess(List<VideoInfo> result) {
                if ((secCategoryId > 0 ? secCategoryId : HomeVideoFragment.this.categoryId) != categoryId) return;
                // A pending category switch is finished here by repainting the strip and clearing
                // the previous ids.
                if (prevCategoryId > 0 || prevSecCategoryId > 0) {
                    categoryAdapter.notifyDataSetChanged();
                    prevCategoryId = 0;
                    prevSecCategoryId = 0;
                }
                int id = secCategoryId > 0 ? secCategoryId : HomeVideoFragment.this.categoryId;
                List<VideoItemEntity> itemList = new ArrayList<VideoItemEntity>();
                // Page 1 replaces the whole list, clearing header views too, and puts the cached
                // secondary-category header, if any, ahead of the videos. Later pages are
                // appended.
                if (page == 1) {
                    videoAdapter.clearDatas(true);
                    endRefresh();
                    addSecCategoryItem(itemList);
                    itemList.addAll(convertVideos(result, false));
                } else {
                    itemList.addAll(convertVideos(result, false));
                }
                videoAdapter.notifyDataChangedAfterLoadMore(itemList, false);
                // The whole adapter contents, meaning all loaded pages plus any header, are saved
                // under list_<channel>_<id> in SharedUtils and under id in pageCache.
                // selectCategory and setSecCategory derive page from the size of this saved list.
                String videoJson = JSON.toJSONString(videoAdapter.getDatas());
                SharedUtils.put(new StringBuilder("/video/home/list_").append(channel)
                        .append("_").append(id).toString(), videoJson);
                pageCache.put(id, videoJson);
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                if (prevCategoryId > 0 || prevSecCategoryId > 0) {
                    categoryAdapter.notifyDataSetChanged();
                    prevCategoryId = 0;
                    prevSecCategoryId = 0;
                }
                if (page == 1) {
                    videoAdapter.clearDatas(true);
                    List<VideoItemEntity> itemList = new ArrayList<VideoItemEntity>();
                    addSecCategoryItem(itemList);
                    videoAdapter.notifyDataChangedAfterLoadMore(itemList, false);
                    endRefresh();
                } else {
                    page -= 1;
                    endLoadMore();
                }
            }

            @Override
            public void onFinish() {
                onFinishAsync();
                updateFooter();
            }
        });
    }

    /**
     * Shows the persisted video list for the current channel and categoryId. Unreadable JSON is
     * ignored and leaves the adapter unchanged.
     */
    public void loadCachedVideos() {
        String cachedVideos = SharedUtils.getString(new StringBuilder("/video/home/list_")
                .append(channel).append("_").append(categoryId).toString(), "");
        if (!TextUtils.isEmpty(cachedVideos) && cachedVideos.length() > 0) {
            try {
                List<VideoItemEntity> videoList = JSON.parseArray(cachedVideos, VideoItemEntity.class);
                videoAdapter.setDatas(videoList);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Appends one ITEM_CATEGORY entry holding the cached secondary tags stored under
     * seccategory_<categoryId>_<secCategoryId>. Nothing is added when that entry is missing, empty
     * or unparsable.
     */
    public void addSecCategoryItem(List<VideoItemEntity> itemList) {
        int categoryId = HomeVideoFragment.this.categoryId;
        int secCategoryId = this.secCategoryId;
        String secCategory = SharedUtils.getString(new StringBuilder("/video/home/seccategory_")
                .append(categoryId).append("_").append(secCategoryId).toString(), "");
        if (!TextUtils.isEmpty(secCategory) && secCategory.length() > 0) {
            try {
                List<CategoryTag> tagList = JSON.parseArray(secCategory, CategoryTag.class);
                if (tagList != null && tagList.size() > 0) {
                    VideoItemEntity itemEntity = new VideoItemEntity();
                    itemEntity.setItemType(VideoAdapter.ITEM_CATEGORY);
                    itemEntity.videoJson = JSON.toJSONString(tagList);
                    itemList.add(itemEntity);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Selects a secondary category and leaves the top-level one unchanged. Re-selecting the
     * current one does nothing. A cache miss, or a cached entry that is empty or parses to no
     * items, falls back to the network reload. Otherwise the cached list is restored and page is
     * recomputed from its video count; for example, 15 entries with a header give 14 videos and
     * page 2.
     */
    public void setSecCategory(int category) {
        if (category == secCategoryId) return;
        prevSecCategoryId = secCategoryId;
        secCategoryId = category;
        if (!pageCache.containsKey(secCategoryId)) {
            onStartAsync();
            onFinish();
        } else {
            String secCategoryJson = pageCache.get(secCategoryId);
            if (!TextUtils.isEmpty(secCategoryJson) && secCategoryJson.length() > 0) {
                List<VideoItemEntity> itemList = JSON.parseArray(secCategoryJson, VideoItemEntity.class);
                if (itemList == null || itemList.size() <= 0) {
                    onStartAsync();
                    onFinish();
                    return;
                }

                prevCategoryId = 0;
                prevSecCategoryId = 0;
                VideoItemEntity itemEntity = itemList.get(0);

                sortOrder = "DOWN";
                //首项为次级分类时不计入视频条数
                page = (itemList.size() - (itemEntity.getItemType() ==
                        VideoAdapter.ITEM_CATEGORY ? 1 : 0)) / 10;
                if ((itemList.size() - (itemEntity.getItemType() ==
                        VideoAdapter.ITEM_CATEGORY ? 1 : 0)) % 10 > 0) page += 1;
                videoAdapter.setDatas(itemList);
                updateFooter();
            } else {
                onStartAsync();
                onFinish();
            }
        }
    }

    /**
     * Wraps each video in a VideoItemEntity holding its JSON, after giving it a uuid built from
     * ali_video_id, the current time in milliseconds and its index. When isEmpty is set and fewer
     * than 5 videos arrive, 10 / cnt copies of the list are appended to dataList; for example, 3
     * videos add 3 copies (9 entries). Only the first cnt entries are converted, because cnt was
     * read beforehand. A null list gives an empty result.
     */
    public List<VideoItemEntity> convertVideos(List<VideoInfo> dataList, boolean isEmpty) {
        List<VideoItemEntity> itemList = new ArrayList<>();
        if (dataList != null) {
            int cnt = dataList.size();
            //数据过少时复制填充
            if (isEmpty && cnt < 5) {
                int n = 10 / cnt;
                String json = JSON.toJSONString(dataList);
                for (int i = 0; i < n; i++) {
                    List<VideoInfo> xlist = JSON.parseArray(json, VideoInfo.class);
                    dataList.addAll(xlist);
                }
            }
            for (int i = 0; i < cnt; i++) {
                VideoInfo itemInfo = dataList.get(i);
                itemInfo.uuid = itemInfo.ali_video_id + "_" + System.currentTimeMillis() + "_" + i;
                VideoItemEntity itemEntity = new VideoItemEntity();
                itemEntity.videoJson = JSON.toJSONString(itemInfo);
                itemList.add(itemEntity);
            }
        }
        return itemList;
    }

    @Override
    public void onItemClicked(int position) {
        VideoItemEntity itementity = (VideoItemEntity) videoAdapter.getItem(position);
        if (itementity.getItemType() == VideoAdapter.ITEM_VIDEO) {
            DbManager.getInstance().delete(VideoInfo.class);
            List<VideoInfo> videoList = new ArrayList<>();
            int index = 0, videoId = 0;
            for (int i = 0; i < videoAdapter.getDataCount(); i++) {
                VideoItemEntity item = (VideoItemEntity) videoAdapter.getItem(i);
                if (item.getItemType() == VideoAdapter.ITEM_VIDEO) {
                    if (item.videoJson.equals(itementity.videoJson)) {
                        videoId = index;
                    }
                    index += 1;
                    VideoInfo videoInfo = JSON.parseObject(item.videoJson, VideoInfo.class);
                    videoInfo.sort = index;
                    videoList.add(videoInfo);
                }
            }
            SharedUtils.put("video", JSON.toJSONString(videoList));
            mView.advance(VideoActivity.class, "newest", (secCategoryId > 0
                    ? secCategoryId : categoryId), page, videoId, categoryName
            );
        }
    }

    //视频列表适配器
    public class VideoAdapter extends BaseRecyclerMultiItemAdapter {

        private static final int ITEM_CATEGORY = 1;
        private static final int ITEM_VIDEO = 0;

        public HomeVideoFragment owner = HomeVideoFragment.this;
        public SecCategoryAdapter subAdapter;
        /**
         * Width of one grid column: the screen width minus dp_40, halved. CoverTarget scales cover
         * heights to it.
         */
        public float width = (ScreenUtils.getScreenWidth() - mContext.getResources().
                getDimension(org.lorsanex.footstone.R.dimen.dp_40)) / 2f;
        /**
         * Maps adapter position to measured image height in pixels. It is cleared with the data,
         * because positions then refer to other items.
         */
        public Map<Integer, Integer> heights = new HashMap<Integer, Integer>();
        /**
         * Height looked up for the item being bound; 0 means not yet measured.
         */
        public int height;

        public VideoAdapter(Activity context) {
            super(context, null);
            addItemType(ITEM_CATEGORY, R.layout.item_sec_category2);
            addItemType(ITEM_VIDEO, R.layout.item_sec_video2);
        }

        @Override
        public void clearDatas(boolean clearHeaderView) {
            super.clearDatas(clearHeaderView);
            heights.clear();
        }

        @Override
        public void setMultiData(ViewHolderHelper holder, int position, MultiItemEntity datas) {
            VideoItemEntity itemInfo = (VideoItemEntity) datas;
            if (heights.containsKey(position)) {
                height = heights.get(position);
            } else {
                height = 0;
            }

            if (itemInfo.getItemType() == ITEM_CATEGORY) {
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.id_recycler);
                // The inner adapter, its flexbox layout and its divider are created on the first
                // bind and then reused; later binds only swap the tags.
                if (subAdapter == null) {
                    FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
                    manager.setFlexDirection(FlexDirection.ROW);
                    manager.setFlexWrap(FlexWrap.WRAP);
                    manager.setJustifyContent(JustifyContent.FLEX_START);
                    recyclerView.setLayoutManager(manager);
                    BaseRecyclerDivider divider = new BaseRecyclerDivider(false,
                            (int) mContext.getResources().getDimension(org.lorsanex.footstone.R.dimen.dp_10),
                            androidx.core.content.ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.white));
                    divider.setDivider((int) mContext.getResources().getDimension(org.lorsanex.footstone.R.dimen.dp_10));
                    divider.setColor(androidx.core.content.ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.white));
                    recyclerView.addItemDecoration(divider);
                    subAdapter = new SecCategoryAdapter(HomeVideoFragment.this.mActivity);
                    subAdapter.setOnItemClickListener(new MinorTypeItemClickListener(HomeVideoFragment.VideoAdapter.this));
                    recyclerView.setAdapter(subAdapter);
                }
                List<CategoryTag> subCategoryList = JSON.parseArray(itemInfo.videoJson, CategoryTag.class);
                // More than four tags are cut to the first four, followed by a "更多" tag, so seven
                // tags show four plus that one. Four or fewer tags show as they are.
                if (subCategoryList.size() > 4) {
                    subCategoryList = subCategoryList.subList(0, subCategoryList.size() > 4 ? 4 : subCategoryList.size());
                    CategoryTag moreTag = new CategoryTag();
                    moreTag.name = "更多";
                    subCategoryList.add(moreTag);
                }
                subAdapter.setDatas(subCategoryList);
            } else {
                VideoInfo videoInfo = JSON.parseObject(itemInfo.videoJson, VideoInfo.class);
                ImageView ivPicture = (ImageView) holder.getView(R.id.id_iv_picture);
                // A known height is applied up front and the cover is loaded normally. An unknown
                // height goes through Glide as a bitmap into CoverTarget, which measures it.
                if (height > 0) {
                    ViewGroup.LayoutParams layoutParams = ivPicture.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = height;
                    ivPicture.setLayoutParams(layoutParams);
                    common.support.AppHelper.loadRoundImage(HomeVideoFragment.this.mActivity, videoInfo.cover_url, ivPicture, (int) mContext.getResources().
                            getDimension(org.lorsanex.footstone.R.dimen.dp_4), R.drawable.ic_video_picture_default);
                } else {
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                    options.skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    options.placeholder(R.drawable.ic_video_picture_default).
                            error(R.drawable.ic_video_picture_default).
                            fallback(R.drawable.ic_video_picture_default).centerCrop();
                    options.transform(new RoundCornerTransform(ivPicture, (int)
                            mContext.getResources().getDimension(org.lorsanex.footstone.R.dimen.dp_4)));
                    com.bumptech.glide.RequestBuilder ec = com.bumptech.glide.Glide.with(HomeVideoFragment.this.mActivity).asBitmap();
                    // A missing cover URL loads the default drawable, so CoverTarget still gets a
                    // bitmap to measure.
                    ec.load(TextUtils.isEmpty(videoInfo.cover_url) ? (Object) Integer.valueOf(R.drawable.ic_video_picture_default) : (Object) videoInfo.cover_url);
                    ec.apply(options);
                    ec.into(new CoverTarget(ivPicture, position, width, heights));
                }
                RichTextView description = (RichTextView) holder.getView(R.id.id_description);
                description.setRichText(videoInfo.description, videoInfo.getTopicInfo());
                description.setOnLinkClickListener(new TopicLinkClickListener(HomeVideoFragment.this));
                holder.setText(R.id.id_play_count, videoInfo.getCountInfo().getPlayerCountString());
                holder.setText(R.id.id_love_count, videoInfo.getCountInfo().getThumbCountString());
            }
        }
    }

    //分类列表适配器
    public class CategoryAdapter extends BaseRecyclerAdapter {

        public CategoryAdapter(Activity context) {
            super(context, R.layout.item_category);
        }

        @Override
        public void setItemData(ViewHolderHelper holder, int position, Object datas) {
            CategoryTag tag = (CategoryTag) datas;
            TextView textView = (TextView) holder.getView(R.id.id_name);
            textView.setText(tag.name);
            if (categoryId == tag.id) {
                categoryName = tag.name;
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, org.lorsanex.footstone.R.color.colorTheme));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The sp dimension is read back in pixels, so px2sp converts it for setTextSize,
                // which takes sp.
                textView.setTextSize(ScreenUtils.px2sp(mContext.getResources().
                        getDimension(org.lorsanex.footstone.R.dimen.sp_16)));
                holder.setVisibility(R.id.id_tips, true);
            } else {
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, org.lorsanex.footstone.R.color.colorDrakGray));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextSize(ScreenUtils.px2sp(mContext.getResources().
                        getDimension(org.lorsanex.footstone.R.dimen.sp_14)));
                holder.setVisibility(R.id.id_tips, false);
            }
        }
    }

    //次级分类列表适配器
    public class SecCategoryAdapter extends BaseRecyclerAdapter {

        public SecCategoryAdapter(Context context) {
            super(context, R.layout.item_sec_category3);
        }

        @Override
        public void setItemData(ViewHolderHelper holder, int position, Object datas) {
            CategoryTag tag = (CategoryTag) datas;
            TextView textView = (TextView) holder.getView(R.id.id_minor_type);
            if (secCategoryId > 0 && secCategoryId == tag.id) {
                textView.setBackgroundResource(R.drawable.shape_category_green_selected);
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, com.luck.picture.lib.R.color.white));
            } else {
                textView.setBackgroundResource(R.drawable.shape_category_green_normal);
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, org.lorsanex.footstone.R.color.colorBlack));
            }
            textView.setText(tag.name);
        }
    }

    //封面图响应
    public class CoverTarget extends com.bumptech.glide.request.target.ViewTarget<ImageView, Object> {
        public int position;
        public Map<Integer, Integer> heights;
        public float width;
        public int height;

        public CoverTarget(ImageView imageView, int position, float width, Map<Integer, Integer> heights) {
            super(imageView);
            this.position = position;
            this.width = width;
            this.heights = heights;
        }

        @Override
        public void onResourceReady(Object o, com.bumptech.glide.request.transition.Transition transition) {
            Bitmap resource = (Bitmap) o;
            // Example: a column width of 500 and a 720×1280 bitmap give 500 × 1280 / 720 = 888
            // pixels.
            height = (int) ((1.0f * width * resource.getHeight()) / resource.getWidth());
            heights.put(position, height);
            ViewGroup.LayoutParams lpg = view.getLayoutParams();
            lpg.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lpg.height = height;
            view.setLayoutParams(lpg);
            view.setImageBitmap(resource);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // Without a bitmap, the screen's aspect ratio is used; for example, width 500 on a
            // 1080×2340 screen gives 1083.
            height = (int) ((1.0f * width * ScreenUtils.getScreenHeight()) / ScreenUtils.getScreenWidth());
            heights.put(position, height);
            ViewGroup.LayoutParams lpg = view.getLayoutParams();
            lpg.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lpg.height = height;
            view.setLayoutParams(lpg);
            view.setImageDrawable(errorDrawable);
        }
    }
}
