/*
 * Shows the signed-in user's own videos as a paged list. onStart reads the user id, builds the
 * adapter and loads page 1 through onFinish. Refresh and load-more set the page and sort order
 * before calling loadVideos. The shared page and sortOrder fields are read again when the response
 * arrives, to decide whether rows are replaced or appended. An item click saves the current list
 * to the database and opens the player. A delete goes from a confirmation dialog to its listener,
 * then to a callback that removes the row.
 */
package app.video.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.cyrodor.minivideo.view.VideoActivity;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;
import cn.cyrodor.minivideo.widget.RichTextView;

import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.SharedUtils;

import app.home.model.VideoInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

public class UserVideoListPresenter extends BaseListFragment<HomeFragmentView> {
    public VideoListAdapter adapter;
    public int userId;
    /**
     * Sent with every request: "DOWN" for the first load and for load-more, "UP" for
     * pull-to-refresh.
     */
    public String sortOrder = "DOWN";
    /**
     * One-based page counter. Page 1 means replace the list; any higher page means append to it.
     */
    public int page = 1;

    /**
     * Checks every row rather than stopping at the first match, so duplicate item_ids are all
     * updated. The "update" payload makes onBindViewHolder rebind only the counts.
     */
    public void updateCommentState(int itemId, boolean isComment) {
        for (int i = 0; i < adapter.getDataCount(); i++) {
            VideoInfo item = (VideoInfo) adapter.getItem(i);
            if (itemId == item.item_id) {
                item.commentDo(isComment);
                adapter.notifyItemChanged(i, "update");
            }
        }
    }

    @Override
    public boolean getRecyclerView() {
        return true;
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
    public void startLoadMore() {
        super.startLoadMore();
        sortOrder = "DOWN";
        // The page is raised before the request. If the request fails, onError lowers it again, so
        // a failed page 3 leaves page at 2 and the next load-more asks for 3 again.
        page++;
        loadVideos();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        sortOrder = "UP";
        // A refresh restarts at page 1, so the success callback clears the old rows before adding
        // the new ones.
        page = 1;
        loadVideos();
    }

    public void loadVideos() {
        HttpClient.getVideoList(0, "user", userId, "", sortOrder, page, new ResultCallback<List<VideoInfo>>(null) {
            @Override
            public void onSuccess(List<VideoInfo> videoInfoList) {
                // On a first load or refresh, the old rows are dropped and the footer is shown
                // only when the result has items. An empty first page gets no footer.
                if (page == 1) {
                    endRefresh();

                    if (videoInfoList.size() > 0) {
                        adapter.setFooterView(R.layout.footstone_adapter_bottom);
                    } else {
                        adapter.setFooterView(null);
                    }

                    adapter.clearDatas();
                }
                // For pages after the first, this is the only step, so new rows are appended to
                // the existing ones.
                adapter.notifyDataChangedAfterLoadMore(videoInfoList);
            }

            @Override
            public void onError(String message) {
                super.onError(message);

                showMessage(message);

                if (page == 1) {
                    endRefresh();
                } else {
                    // Undoes the increment from startLoadMore so the page counter matches the rows
                    // actually shown.
                    page--;
                    endLoadMore();
                }
            }

            @Override
            public void onFinish() {
                // Clears the busy indicator and refreshes the empty view whichever way the request
                // ended.
                UserVideoListPresenter.this.onFinishAsync();
                UserVideoListPresenter.this.updateEmptyView();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // The id is parsed from the stored "UserOpenId" string. Integer.valueOf throws
        // NumberFormatException if that string is null or not a decimal integer, so it must be
        // stored before onStart runs.
        userId = Integer.valueOf(SharedUtils.getString("UserOpenId"));

        adapter = new VideoListAdapter(mActivity);
        bindAdapter(adapter, true);

        divider.setDivider((int) mContext.getResources().getDimension(R.dimen.dp_5));
        divider.setColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.chatbottoms_bg));

        // The initial load reuses onFinish, which resets to page 1 with "DOWN" order.
        onFinish();
    }

    @Override
    public void onFinish() {
        onStartAsync();
        sortOrder = "DOWN";
        page = 1;
        onStartAsync();
        loadVideos();
    }

    @Override
    public void onItemClicked(final int position) {
        // The stored VideoInfo table is replaced by the list as shown, with sort set to each row's
        // index. The player receives the current page and position, so it can read the same order
        // from the database.
        DbManager.getInstance().delete(VideoInfo.class);
        List<VideoInfo> videoInfos = adapter.getDatas();
        for (int i = 0; i < videoInfos.size(); i++) {
            videoInfos.get(i).sort = i;
        }
        DbManager.getInstance().save(videoInfos);
        VideoInfo item = (VideoInfo) adapter.getItem(position);
        mView.advance(VideoActivity.class, "user", item.uid, page, position, "我的视频");
    }

    @Override
    public void onItemChildClicked(View view, final int position) {
        final VideoInfo item = (VideoInfo) adapter.getItem(position);

        AlertDialog delDialog = AlertDialog.newInstance("","确认删除这个视频吗？",
                "取消", "确定", 0);
        // The listener captures the item and the position at the moment the dialog opens. The
        // delete request and the row removal use these captured values.
        delDialog.setClickListener(new DeleteConfirmListener(this, item, position));
        delDialog.show(mView.getMyFragmentManager(), "del");
    }

    public class DeleteConfirmListener implements AlertDialog.ButtonClickListener {
        public final UserVideoListPresenter presenter;
        public final VideoInfo item;
        public final int position;

        public DeleteConfirmListener(UserVideoListPresenter presenter, VideoInfo info, int position) {
            this.presenter = presenter;
            this.item = info;
            this.position = position;
        }

        @Override
        public void onButtonClick(int type) {
            // 1 is the confirm button
            if (type == 1) {
                HttpClient.deleteVideo(item.item_id, new DeleteCallback(this));
            }
        }

        public class DeleteCallback extends ResultCallback<Object> {
            public final DeleteConfirmListener listener;

            public DeleteCallback(DeleteConfirmListener listener) {
                super(null);
                this.listener = listener;
            }

            @Override
            public void onSuccess(Object object) {
                // The row is removed locally and no reload follows. When the last row goes, the
                // empty view must therefore be refreshed here.
                listener.presenter.adapter.removeItem(listener.position);
                if (listener.presenter.adapter.getDataCount() == 0) {
                    listener.presenter.updateEmptyView();
                }
            }

            @Override
            public void onRequestStart() {
                listener.presenter.onStartAsync();
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                listener.presenter.showMessage(message);
            }

            @Override
            public void onFinish() {
                listener.presenter.onFinishAsync();
            }
        }
    }

    public class VideoListAdapter extends BaseRecyclerAdapter {

        public final UserVideoListPresenter presenter = UserVideoListPresenter.this;

        public VideoListAdapter(Activity activity) {
            super(activity, R.layout.video_list_item3);
        }

        @Override
        public void onBindViewHolder(SuperRecyclerHolder holder, int position, List payloads) {
            // An empty payload list means a full bind through the base class. A payload such as
            // "update" rebinds only the counts, so the avatar and cover images are not loaded
            // again.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                ViewHolderHelper helper = holder.getViewHolderHelper();
                VideoInfo info = (VideoInfo)getItem(position);
                bindCounts(helper, info);
            }
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object itemData) {
            final VideoInfo item = (VideoInfo) itemData;

            if (item.getOwnerInfo() != null) {
                common.support.AppHelper.loadImage(mActivity, item.getOwnerInfo().getShowAvatar(),
                        (ImageView) helper.getView(R.id.image_avatar), R.drawable.ic_account_circle_gray);
                helper.setText(R.id.tv_name, item.getOwnerInfo().getShowName());
            }

            RichTextView descTextView = helper.getView(R.id.tv_desc);
            descTextView.setRichText(item.description, item.getTopicInfo());
            descTextView.setOnLinkClickListener(new MentionClickListener(this));

            common.support.AppHelper.loadCover(mActivity, item.cover_url,
                    (ImageView) helper.getView(R.id.image_cover), R.drawable.ic_video);

            bindCounts(helper, item);

            // A tap on layout_delete goes to onItemChildClicked, which opens the delete
            // confirmation.
            helper.setItemChildClickListener(R.id.layout_delete);
        }

        public final void bindCounts(ViewHolderHelper helper, VideoInfo item) {
            if (item.getCountInfo() != null) {
                helper.setText(R.id.tv_share_count, "");

                // play_time is in seconds. It is scaled to whole milliseconds, brought back to
                // seconds and rounded. For example, 75.4 becomes 75400 ms, then 75 s, shown as
                // minute 1 and second 15, "01:15". The minute is taken within the hour.
                int duration = Math.round((long) (item.play_time * 1000.0F) / 1000.0F);
                int hour = duration / 3600;
                int minute = (duration % 3600) / 60;
                int second = duration % 60;
                helper.setText(R.id.video_duration, String.format("%1$02d:%2$02d", minute, second));

                helper.setText(R.id.tv_thumb_count, item.getCountInfo().getThumbCountString());
                helper.setText(R.id.tv_short_count, item.getCountInfo().getShareCountString());
                helper.setText(R.id.tv_comment_count, item.getCountInfo().getCommentCountString());
            } else {
                // Without count info the row shows fixed placeholders, so a reused holder keeps no
                // values from an earlier item.
                helper.setText(R.id.tv_share_count, "");
                helper.setText(R.id.video_duration, "00:15");
                helper.setText(R.id.tv_thumb_count, "0");
                helper.setText(R.id.tv_short_count, "0");
                helper.setText(R.id.tv_comment_count, "0");
            }
        }
    }
}
