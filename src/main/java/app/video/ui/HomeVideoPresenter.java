/*
 * Drives the home video feed: a horizontal category strip and a swiped video list fetched page by
 * page for the current category and tabIndex. onStart fills the strip from cached tags, requests
 * fresh tags and recommended search content, then loads page 1. loadVideos is the single fetch
 * path; its callback replaces the list on page 1 or appends otherwise, and stores the accumulated
 * list as JSON in SharedUtils and in the cache map. On failure the stored list for the same key is
 * shown, but only while cacheEnabled is still true.
 */
package app.video.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.utils.SharedUtils;

import app.home.model.CategoryTag;
import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

public class HomeVideoPresenter extends ListPresenter<ListPageView> {
    public RecyclerView recyclerView;
    public CategoryAdapter categoryAdapter;
    /**
     * pendingTabIndex is -1 when idle; 0 or more marks a tab switch whose old data the next
     * success must clear, or whose tab onError must restore.
     */
    public int tabIndex = 0, pendingTabIndex = -1;
    public String loadDirection = "DOWN", category;
    public int pageNum = 1;
    /**
     * Set false once the first request finishes, so the stored-list fallback in onError serves
     * only that request.
     */
    public boolean cacheEnabled = true;
    public HashMap<String, String> cache;
    /**
     * Read from the UserExternalOpen preference in onStart and set to 0 on refresh.
     */
    public int externalOpen;//是否通过外链进入应用

    /**
     * User-关注
     */
    @Override
    public void follow(int position, long uid) {
        HttpClient.followUser(position, uid, tabIndex, category, new ResultCallback<Object>(null) {
            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    /**
     * 视频数量少于5个时，复制列表以补足数量
     *
     * @param videos
     */
    public void padVideos(List<VideoInfo> videos) {
        int count = videos.size();
        if (count == 0) return;
        // Lists under 5 items get 10 / count extra deep copies made by a JSON round trip. Example:
        // 3 videos give repeat 3, so 3 + 9 = 12 items; 1 video gives 1 + 10 = 11.
        if (videos.size() < 5) {
            int repeat = 10 / count;
            String str = JSON.toJSONString(videos);
            for (int i = 0; i < repeat; i++) {
                List<VideoInfo> temp = JSON.parseArray(str, VideoInfo.class);
                videos.addAll(temp);
            }
        }

        //均增加uuid
        for (int i = 0; i < videos.size(); i++) {
            VideoInfo videoInfo = videos.get(i);
            // Copies included, each item gets ali_video_id, current time and its index as uuid, so
            // repeated videos still get distinct uuids.
            videoInfo.uuid = videoInfo.ali_video_id + "_" + System.currentTimeMillis() + "_" + i;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh asks for page 1 in the UP direction and drops the external-open flag for later
        // requests.
        loadDirection = "UP";
        pageNum = 1;
        externalOpen = 0;
        loadVideos();
    }

    @Override
    public void onLoadMore() {
        loadDirection = "DOWN";
        // pageNum rises before the request; onError lowers it again when a later page fails.
        pageNum++;
        loadVideos();
    }

    @Override
    public void onStart() {
        super.onStart();
        //滑动方式：左右滑动
        videoListView.setIsLRSlip(true);
        videoListView.setIsShowLastHint(false);
        cache = new HashMap<>();

        category = mView.getListType();
        recyclerView = mView.getRecyclerView();
        // The flag is read once and reset in preferences, so it applies to this start only;
        // Integer.valueOf throws on a non-numeric stored string.
        externalOpen = Integer.valueOf(SharedUtils.getString("UserExternalOpen", "0"));
        SharedUtils.put("UserExternalOpen", "0");
        //横向类型
        recyclerView.setLayoutManager(new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryAdapter(mActivity);
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CategoryTag item = (CategoryTag) categoryAdapter.getItem(position);
                // A tapped tag's id is posted as a string on the /video/home/category bus tag;
                // this presenter does not switch category itself.
                RxBus.get().post("/video/home/category", String.valueOf(item.id));
            }
        });
        // Cached tags for this category are shown at once; FeedCategoryCallback replaces them only if
        // the server list differs.
        String str = SharedUtils.getString("/video/home/category_" + category, "");
        if (!TextUtils.isEmpty(str) && str.length() > 0) {
            List<CategoryTag> tags = JSON.parseArray(str, CategoryTag.class);
            if (tags != null) categoryAdapter.setDatas(tags);
        }
        HttpClient.getCategoryList("", new FeedCategoryCallback(this));
        //加载视频列表
        pendingTabIndex = tabIndex;
        tabIndex = 0;
        loadFirstPage();

        //加载推荐搜索内容
        SearchCpcCallback callback = new SearchCpcCallback(this);
        LinkedHashMap<String, Object> maps = new LinkedHashMap<>();
        maps.put("keyword", "");
        maps.put("item_type", "recommend");
        HttpClient.post("/search/search/cpc", maps, callback);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void loadVideos() {
        HttpClient.getHomeVideoList(tabIndex, category, externalOpen, "", loadDirection, pageNum, new ResultCallback<List<VideoInfo>>(null) {
            @Override
            public void onSuccess(List<VideoInfo> videoInfoList) {
                // First success after a tab switch clears the old list and redraws the strip
                // before new data is shown.
                if (pendingTabIndex >= 0) {
                    categoryAdapter.notifyDataSetChanged();
                    adapter.clearDatas();
                    pendingTabIndex = -1;
                }
                String dataStr;
                List<VideoInfo> videoInfos = null;
                // Page 1 replaces the list with padded data; later pages append the new items to
                // the view and to the list read back from storage.
                if (pageNum == 1) {
                    padVideos(videoInfoList);
                    videoListView.setData(videoInfoList);
                    if (loadingView != null) loadingView.dismiss();
                    videoInfos = videoInfoList;
                } else {
                    //页码大于1时，追加到缓存数据
                    dataStr = SharedUtils.getString("/video/home/list_" + category + "_" + tabIndex, "");
                    // Earlier pages come from the stored JSON; a missing entry or a null parse
                    // starts a new list.
                    if (!TextUtils.isEmpty(dataStr) && dataStr.length() > 0) {
                        videoInfos = JSON.parseArray(dataStr, VideoInfo.class);
                    }
                    if (videoInfos == null) videoInfos = new ArrayList<>();
                    videoInfos.addAll(videoInfoList);
                    appendData(videoInfoList);
                }
                //记录数据
                SharedUtils.put("/video/home/list_" + category + "_" + tabIndex, JSON.toJSONString(videoInfos));
                // The same JSON just persisted is also kept in the cache map under
                // category_tabIndex.
                cache.put(category + "_" + tabIndex, JSON.toJSONString(videoInfos));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // A failed tab switch restores the saved tab so the fallback below reads that
                // tab's stored list.
                if (pendingTabIndex >= 0) {
                    tabIndex = pendingTabIndex;
                    pendingTabIndex = -1;
                }
                // Page 1 ends the refresh; other pages undo the increment from onLoadMore and end
                // the load-more state.
                if (pageNum == 1) {
                    endRefresh();
                } else {
                    pageNum--;
                    endLoadMore();
                }
                stopLoading();
                // The stored list is padded and shown like a fresh page 1.
                if (cacheEnabled) {
                    String dataStr = SharedUtils.getString("/video/home/list_" + category + "_" + tabIndex, "");
                    if (!TextUtils.isEmpty(dataStr) && dataStr.length() > 0) {
                        List<VideoInfo> videoInfos = JSON.parseArray(dataStr, VideoInfo.class);
                        if (videoInfos != null) {
                            padVideos(videoInfos);
                            videoListView.setData(videoInfos);
                            if (loadingView != null) loadingView.dismiss();
                            cache.put(category + "_" + tabIndex, JSON.toJSONString(videoInfos));
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                onFinishAsync();
                updateEmptyView();
                // Runs after success or error, so every later request in this presenter skips the
                // fallback.
                cacheEnabled = false;
            }

        });

    }

    public void loadFirstPage() {
        loadDirection = "DOWN";
        pageNum = 1;
        loadVideos();
    }

    /**
     * 没有数据时显示空视图
     */
    public void updateEmptyView() {
        if (adapter != null && mView != null)
            mView.showEmptyState(adapter.getDataCount() == 0);
    }

    public class CategoryAdapter extends BaseRecyclerAdapter {

        public CategoryAdapter(Activity activity) {
            super(activity, R.layout.app_item_category);
        }

        @Override
        public void setItemData(ViewHolderHelper holder, int position, Object model) {
            CategoryTag tag = (CategoryTag) model;
            TextView txt = (TextView) holder.getView(R.id.category_item_txt);
            txt.setText(tag.name);
            txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // The sp_14 dimension comes back in pixels and is converted to sp, the unit
            // setTextSize uses by default.
            txt.setTextSize(ScreenUtils.px2sp(mContext.getResources().getDimension(R.dimen.sp_14)));
        }

    }

}
