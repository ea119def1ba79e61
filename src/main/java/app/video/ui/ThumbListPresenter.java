/*
 * Pages through the user's received likes from the server, ten per request, and shows them in a
 * list. Start binds the adapter and loads page 1. Refresh also resets to page 1, while load-more
 * increments page first. A single callback type serves all three: page 1 clears the rows and sets
 * the footer, later pages append, and errors step page back. Row taps open the video detail only
 * for status 1, and taps on an avatar or name open that user's home.
 */
package app.video.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import org.lorsanex.footstone.R;
import cn.cyrodor.minivideo.view.VideoActivity;

import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.utils.TimeUtils;

import app.home.model.ThumbInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

public class ThumbListPresenter extends BaseListFragment<ThumbListView> {
    public ThumbAdapter thumbAdapter;
    /**
     * Page number, starting at 1; the value 1 makes the callback replace the list instead of
     * appending to it.
     */
    public int page = 1;

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    @Override
    public boolean hasScrollListener() {
        return false;
    }

    public boolean hasItemDecoration() {
        return false;
    }

    @Override
    public void onItemClicked(int viewType) {
        ThumbInfo info = (ThumbInfo) thumbAdapter.getItem(viewType);
        // Only status 1 entries open the video; other entries are drawn with the v_block overlay
        // and ignore row taps.
        if (info.status == 1) {
            mView.advance(VideoActivity.class, "video", info.video_id, 1, 0, "视频详情");
        }
    }

    @Override
    public void onItemChildClicked(View view,int position) {
        ThumbInfo info = (ThumbInfo) thumbAdapter.getItem(position);
        // Avatar n opens the user at index n-1 of from_user; the username shares avatar1's user at
        // index 0.
        switch (view.getId()) {
            case R.id.avatar1:
            case R.id.username:
                HttpClient.openUserHome(mView, info.from_user.get(0).uid);
                break;
            case R.id.avatar2:
                HttpClient.openUserHome(mView, info.from_user.get(1).uid);
                break;
            case R.id.avatar3:
                HttpClient.openUserHome(mView, info.from_user.get(2).uid);
                break;
            case R.id.avatar4:
                HttpClient.openUserHome(mView, info.from_user.get(3).uid);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter must exist before onFinish(), because the load callbacks write to thumbAdapter.
        thumbAdapter = new ThumbAdapter(mActivity);
        bindAdapter(thumbAdapter, true);
        onFinish();
    }

    @Override
    public void onFinish() {
        onStartAsync();
        // Restarts paging at the first page before loading, so the old rows are cleared when
        // results arrive.
        page = 1;
        onStartAsync();
        loadThumbs();
    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
        // Page is advanced before the request; if it fails, onError steps it back so the next
        // load-more asks for the same page.
        page++;
        loadThumbs();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        // Going back to page 1 makes onSuccess drop the existing rows and set the footer again.
        page = 1;
        loadThumbs();
    }

    public void loadThumbs() {
        // Page size, sent as the limit parameter next to the page number.
        int rowCount = 10;
        ResultCallback callback = new ResultCallback<List<ThumbInfo>>(null) {
            @Override
            public void onSuccess(List<ThumbInfo> infoList) {
                // First page: end the refresh, show the footer only if rows came back, then clear
                // the old rows before the new ones are appended.
                if (page == 1) {
                    endRefresh();
                    if (infoList.size() > 0) {
                        thumbAdapter.setFooterView(R.layout.view_list_footer);
                    } else {
                        thumbAdapter.setFooterView(null);
                    }
                    thumbAdapter.clearDatas();
                }
                // For pages after the first, the new rows are appended after those already shown.
                thumbAdapter.notifyDataChangedAfterLoadMore(infoList);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showMessage(errorMsg);
                if (page == 1) endRefresh();
                else {
                    // If load-more for page 3 fails, page drops back to 2, so the next load-more
                    // requests page 3 again.
                    page--;
                    endLoadMore();
                }
            }

            @Override
            public void onFinish() {
                // Clears the busy state and re-checks whether the empty view should show once the
                // request is done.
                onFinishAsync();
                updateEmptyView();
            }
        };
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        // page number and page size request parameters
        support.data.map.util.MapHelper.putPaging(page, paramMap, "page", rowCount, "limit");
        HttpClient.request("/user/thumb/list", paramMap, callback);
    }

    public class ThumbAdapter extends BaseRecyclerAdapter {
        public ThumbAdapter(Activity activity) {
            super(activity, R.layout.item_thumb_info);
        }

        @Override
        public void setItemData(ViewHolderHelper viewHolder, int layoutPosition, Object item) {
            ThumbInfo info = (ThumbInfo) item;
            ImageView thumb = viewHolder.getView(R.id.video_thumb);
            common.support.AppHelper.loadRoundImage(ThumbListPresenter.this.mActivity, info.thumb_img, thumb, (int) mContext.getResources().getDimension(R.dimen.dp_4), R.drawable.btn_default_square);
            // from_user must hold at least one user, because index 0 always fills the first avatar
            // and the name.
            common.support.AppHelper.loadImage(ThumbListPresenter.this.mActivity, info.from_user.get(0).getShowAvatar(), viewHolder.getView(R.id.avatar1), R.drawable.bg_default_avatar);
            viewHolder.setText(R.id.username, info.from_user.get(0).getShowName());
            viewHolder.setItemChildClickListener(R.id.avatar1);
            viewHolder.setItemChildClickListener(R.id.username);

            StringBuffer sb = new StringBuffer();
            // With thumb_count 3 the text reads 等3人点赞了你的… and avatar2 is shown, so from_user needs
            // at least two users here.
            if (info.thumb_count > 1) {
                sb.append("等");
                sb.append(info.thumb_count);
                sb.append("人");
                viewHolder.setVisibility(true, R.id.avatar2);
                common.support.AppHelper.loadImage(ThumbListPresenter.this.mActivity, info.from_user.get(1).getShowAvatar(), viewHolder.getView(R.id.avatar2), R.drawable.bg_default_avatar);
                viewHolder.setItemChildClickListener(R.id.avatar2);

                // Avatars 3 and 4 depend on the size of from_user, not on thumb_count, so at most
                // four likers are shown.
                if (info.from_user.size() > 2) {
                    viewHolder.setVisibility(true, R.id.avatar3);
                    common.support.AppHelper.loadImage(ThumbListPresenter.this.mActivity, info.from_user.get(2).getShowAvatar(), viewHolder.getView(R.id.avatar3), R.drawable.bg_default_avatar);
                    viewHolder.setItemChildClickListener(R.id.avatar3);

                    if (info.from_user.size() > 3) {
                        viewHolder.setVisibility(true, R.id.avatar4);
                        common.support.AppHelper.loadImage(ThumbListPresenter.this.mActivity, info.from_user.get(3).getShowAvatar(), viewHolder.getView(R.id.avatar4), R.drawable.bg_default_avatar);
                        viewHolder.setItemChildClickListener(R.id.avatar4);
                    } else viewHolder.setVisibility(false, R.id.avatar4);
                } else viewHolder.setVisibility(false, R.id.avatar3, R.id.avatar4);
            } else viewHolder.setVisibility(false, R.id.avatar2, R.id.avatar3, R.id.avatar4);
            sb.append("点赞了你的");
            // item_type picks the liked object: comment, reply, or anything else as a work.
            if (info.item_type.equals("comment")) {
                sb.append("评论");
            } else if (info.item_type.equals("reply")) {
                sb.append("回复");
            } else {
                sb.append("作品");
            }
            viewHolder.setText(R.id.operation, sb.toString());
            viewHolder.setText(R.id.publish_time, TimeUtils.transformDate10(info.create_time));
            // The block overlay shows for any status other than 1, matching the rule that such
            // rows do not open.
            viewHolder.setVisibility(R.id.v_block, info.status != 1);
        }
    }
}
