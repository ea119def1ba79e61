/*
 * Lists the logged-in user's advertise videos with pull-to-refresh and paging. Each page is
 * fetched by loadAdvertises through HttpClient.getVideoList with the current page and sort order.
 * onStart builds the adapter and runs onFinish for the first page; refresh resets to page 1 and
 * load-more moves to the next page. Tapping a row stores the list and opens the video player, and
 * the child button asks before deleting an advert through DeleteDialogListener and DeleteCallback.
 */
package app.video.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

import org.lorsanex.footstone.R;
import cn.cyrodor.minivideo.view.VideoActivity;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;

import java.util.List;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.SharedUtils;

public class UserAdvertPresenter extends BaseListFragment<UserAdvertView> {

    public AdvertiseAdapter view;
    /**
     * Sort direction sent with each request: "UP" for a refresh, "DOWN" for the first load and for
     * load-more.
     */
    public String sortOrder = "DOWN";
    /**
     * Page of the latest request; a failed load-more steps it back.
     */
    public int page = 1;
    /**
     * Parsed from the stored "UserOpenId" string in onStart.
     */
    public int userId;

    @Override
    public void onItemClicked(int position) {
        // The stored video table is replaced by every loaded row, each with its list index in
        // sort; the clicked position needs no mapping because every row is a video.
        DbManager.getInstance().delete(VideoInfo.class);
        List<VideoInfo> datas = view.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).sort = i;
        }
        DbManager.getInstance().save(datas);
        VideoInfo videoInfo = (VideoInfo) view.getItem(position);

        // Passes the owner's uid and the number of pages loaded so far.
        mView.advance(VideoActivity.class, "advertise", videoInfo.uid, page, position, "我的广告");
    }

    @Override
    public void onItemChildClicked(View childView, int position) {
        final VideoInfo videoInfo = (VideoInfo) view.getItem(position);
        AlertDialog dialog = AlertDialog.newInstance("", "确认删除这个广告吗？",
                "取消", "确定", 0);
        // The listener keeps the row position so the delete callback can remove that row.
        dialog.setClickListener(new DeleteDialogListener(this, videoInfo, position));
        dialog.showDialog(mView.getMyFragmentManager(), "del");
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        // sortOrder and page are set before loadAdvertises because it reads both fields.
        sortOrder = "UP";
        page = 1;
        loadAdvertises();
    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
        sortOrder = "DOWN";
        // page moves forward before the request, and the error path in loadAdvertises moves it
        // back.
        page++;
        loadAdvertises();
    }

    @Override
    public void onStart() {
        super.onStart();
        userId = Integer.valueOf(SharedUtils.getString("UserOpenId"));
        view = new AdvertiseAdapter(mActivity);
        // super.onStart has already wired the refresh widget; the adapter is bound here, and
        // onFinish then loads page 1.
        bindAdapter(view, true);
        divider.setDivider((int) mContext.getResources().getDimension(org.lorsanex.footstone.R.dimen.dp_5));

        divider.setColor(ContextCompat.getColor(mContext, R.color.line));
        onFinish();

    }

    @Override
    public void onFinish() {
        onStartAsync();
        sortOrder = "DOWN";
        page = 1;

        onStartAsync();
        loadAdvertises();
    }

    public void updateCommentState(int itemId, boolean isChecked) {
        // Every row with a matching item_id is updated, not only the first; the "update" payload
        // routes to the partial bind that redraws only the counters.
        for (int i = 0; i < view.getDataCount(); i++) {
            VideoInfo item = (VideoInfo) view.getItem(i);
            if (itemId == item.item_id) {
                item.commentDo(isChecked);
                view.notifyItemChanged(i, "update");
            }
        }
    }

    @Override
    public boolean hasScrollListener() {
        return false;
    }

    @Override
    public boolean getPageType() {
        return false;
    }

    @Override
    public boolean getRecyclerView() {
        return true;
    }

    public void loadAdvertises() {
        HttpClient.getVideoList(0, "advertise", userId, "", sortOrder, page,
                new ResultCallback<List<VideoInfo>>(null) {
                    @Override
                    public void onSuccess(List<VideoInfo> list) {
                        // Page 1 ends the refresh, sets the footer only for a non-empty reply and
                        // clears old rows; later pages are appended without clearing.
                        if (UserAdvertPresenter.this.page == 1) {
                            UserAdvertPresenter.this.endRefresh();
                            if (list.size() > 0) {
                                UserAdvertPresenter.this.view.setFooterView(R.layout.include_bottom);
                            } else {
                                UserAdvertPresenter.this.view.setFooterView(null);
                            }
                            UserAdvertPresenter.this.view.clearDatas();
                        }
                        UserAdvertPresenter.this.view.notifyDataChangedAfterLoadMore(list);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        UserAdvertPresenter.this.showMessage(error);
                        if (UserAdvertPresenter.this.page == 1) {
                            UserAdvertPresenter.this.endRefresh();
                        } else {
                            // Steps back so the failed page is requested again next time; a failed
                            // page 4 leaves page 3.
                            UserAdvertPresenter.this.page--;
                            UserAdvertPresenter.this.endLoadMore();
                        }
                    }

                    @Override
                    public void onFinish() {
                        UserAdvertPresenter.this.onFinishAsync();
                        // Runs after success or failure, so the empty view follows the final row
                        // count.
                        UserAdvertPresenter.this.updateEmptyView();
                    }
                });
    }

    public class AdvertiseAdapter extends BaseRecyclerAdapter {
        public AdvertiseAdapter(Activity context) {
            super(context, R.layout.item_user_video_layout);
        }

        @Override
        public void setItemData(ViewHolderHelper viewHolderHelper, int position, Object itemData) {
            VideoInfo videoInfo = (VideoInfo) itemData;
            if (videoInfo.getOwnerInfo() != null) {
                common.support.AppHelper.loadImage(UserAdvertPresenter.this.mActivity, videoInfo.getOwnerInfo().getShowAvatar(),
                        (ImageView) viewHolderHelper.getView(R.id.avatar),
                        R.drawable.ic_default_avatar);
                viewHolderHelper.setText(R.id.nickname, videoInfo.getOwnerInfo().getShowName());
            }

            viewHolderHelper.setText(R.id.video_title, videoInfo.description);
            common.support.AppHelper.loadCover(UserAdvertPresenter.this.mActivity, videoInfo.cover_url,
                    (ImageView) viewHolderHelper.getView(R.id.video_cover), R.drawable.def2);
            bindStats(viewHolderHelper, videoInfo);
        }

        @Override
        public void onBindViewHolder(SuperRecyclerHolder holder, int position, List payloads) {
            // An empty payload list means a full bind; notifyItemChanged with a payload takes the
            // other branch.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                // partial update: only refresh the counters
                bindStats(holder.getViewHolderHelper(), (VideoInfo) getItem(position));
            }
        }

        public final void bindStats(ViewHolderHelper viewHolderHelper, VideoInfo videoInfo) {
            // Example: play_time 125.7 gives f = 125700, then 125.7 after the division, rounded to
            // 126, so minutes 2 and seconds 6 show as "02:06".
            float f = videoInfo.play_time * 1000.0f;
            int videoDuration = Math.round((long) f / 1000.0f);

            int hours = videoDuration / 3600;
            int minutes = (videoDuration % 3600) / 60;
            int seconds = videoDuration % 60;

            viewHolderHelper.setText(R.id.duration_tv, String.format("%1$02d:%2$02d", minutes, seconds));

            // Without count info the share label falls back to zero; the comment label is emptied
            // in both cases.
            if (videoInfo.getCountInfo() != null) {
                viewHolderHelper.setText(R.id.comment_tv_2, "");
                viewHolderHelper.setText(R.id.share_tv, videoInfo.getCountInfo().getShareCountString() + "转发");
            } else {
                viewHolderHelper.setText(R.id.comment_tv_2, "");
                viewHolderHelper.setText(R.id.share_tv, "0转发");
            }
            viewHolderHelper.setText(R.id.views_tv, videoInfo.play_number + "浏览");
            viewHolderHelper.setText(R.id.play_tv, videoInfo.effective_play_number + "播放");
        }

    }

}
