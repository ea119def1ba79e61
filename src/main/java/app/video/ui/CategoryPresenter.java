/*
 * Shows search results for a keyword and a result type as a list, or as a two-column staggered
 * grid when the type is "video". Pages are requested through HttpClient.search with a
 * SearchLoadCallback: page 1 from onFinish and the next page on load-more. Tapping an item opens a
 * video player, a user page or a topic. The follow button toggles following, or stores the request
 * when nobody is logged in.
 */
package app.video.ui;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.home.model.FeedItem;
import app.home.model.UserSummary;
import app.home.model.VideoAlbum;
import app.home.model.VideoInfo;
import app.net.HttpClient;

import org.lorsanex.footstone.R;
import cn.cyrodor.minivideo.view.TopicActivity;
import cn.cyrodor.minivideo.view.VideoActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.SharedUtils;

public class CategoryPresenter extends BaseListPresenter<TopicView> {

    public FeedAdapter feedAdapter;
    public String keyword;
    public String type;
    /**
     * Last requested page, reset to 1 by onFinish and raised before each load-more request.
     */
    public int page = 1;

    @Override
    public int getLayoutType() {
        return type.equals("video") ? 4 : 0;

    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    @Override
    public boolean hasScrollListener() {
        return type.equals("video");
    }

    @Override
    public void onStart() {
        // Read before super.onStart, since getLayoutType and hasScrollListener dereference type
        // and would throw on null.
        type = mView.getTopicName();
        super.onStart();
        if (type.equals("video")) {
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAnimation(null);
        }

        feedAdapter = new FeedAdapter(mActivity, mView);
        bindAdapter(feedAdapter, true);
    }

    @Override
    public void onFinish() {
        onStartAsync();
        page = 1;

        HttpClient.search(keyword, type, 1, new SearchLoadCallback(this));
    }

    @Override
    public void onItemChildClicked(View childView, int position) {
        if (childView.getId() == R.id.itemUser_follow) {
            FeedItem item = (FeedItem) feedAdapter.getItem(position);
            UserSummary ownerInfo = JSON.parseObject(item.content, UserSummary.class);
            final int uid = ownerInfo.uid;
            // Toggles the state: is_follow 1 asks to unfollow with 0, and any other value asks to
            // follow with 1.
            int value = ownerInfo.is_follow == 1 ? 0 : 1;
            if (HttpClient.isLogin()) {
                HttpClient.follow("my_follow", uid, value,
                        new SearchFollowCallback(this, value, uid, value));
            } else {
                // not logged in: remember the follow request
                SharedUtils.put("/user/follow/do", uid + "_" + value);
            }
        }
    }

    @Override
    public void onItemClicked(int position) {
        FeedItem item = (FeedItem) feedAdapter.getItem(position);
        switch (item.item_style) {
            case 300:

                // The stored video table is replaced by the video items of the current list, each
                // keeping its adapter index in sort.
                DbManager.getInstance().delete(VideoInfo.class);
                List<VideoInfo> list = new ArrayList<>();
                // Counts the non-video items ahead of the clicked one, so the position can be
                // mapped into the video-only list.
                int removed = 0;
                for (int i = 0; i < feedAdapter.getDataCount(); i++) {
                    FeedItem eachItem = (FeedItem) feedAdapter.getItem(i);
                    if (eachItem.item_style == 300) {
                        VideoInfo video = JSON.parseObject(eachItem.content, VideoInfo.class);
                        video.sort = i;
                        list.add(video);
                    } else if (i < position) {
                        removed++;
                    }
                }
                DbManager.getInstance().save(list);
                // number of pages of 10 videos
                int size = list.size() / 10;
                // Rounds the page count up: 23 videos give 2 full pages plus one partial page, so
                // 3.
                if (list.size() % 10 > 0) {
                    size++;
                }
                // Only the non-video items before the click are subtracted.
                // For example, position 5 with two non-video items becomes 3.
                position -= removed;
                mView.advance(VideoActivity.class, "search", 0, size, position, keyword);
                break;
            // Style 400 opens the owner's user page and 500 opens the album's topic; other styles
            // do nothing.
            case 400:

                UserSummary ownerInfo = JSON.parseObject(item.content, UserSummary.class);
                HttpClient.openUserPage(mView, ownerInfo.uid);
                break;
            case 500:

                VideoAlbum videoAlbum = JSON.parseObject(item.content, VideoAlbum.class);
                mView.advance(TopicActivity.class, videoAlbum.item_id);
                break;
        }
    }

    @Override
    public void startLoadMore() {
        // Pre-increment: page 1 requests page 2, and the field already holds the page being
        // loaded.
        HttpClient.search(keyword, type, ++page, new SearchLoadCallback(this));
    }

    @Override
    public boolean getRecyclerView() {
        return false;
    }

}
