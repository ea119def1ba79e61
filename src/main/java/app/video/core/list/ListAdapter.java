/*
 * Binds VideoInfo items to pages of the vertical video list. setItemData fills a whole page
 * (cover, author and linked description) and then calls updateItemData. updateItemData alone
 * refreshes the avatar, follow button and counters. Both bind methods cast the item to VideoInfo
 * and the holder to CoverHolder, so the generic type must in practice be VideoInfo. Clicks on the
 * five action views are reported through the helper's child-click listener.
 */
package app.video.core.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemLongClickListener;

import app.home.model.VideoInfo;
import app.video.listener.CoverHolder;
import app.video.listener.VideoSource;

import common.support.AppHelper;

import cn.cyrodor.minivideo.R;
import cn.cyrodor.minivideo.widget.RichTextView;

/**
 * Pages of the vertical video list. items is the adapter's data list itself, so the list view
 * fills it and the presenter reads it as dataList.
 */
public class ListAdapter<T extends VideoSource> extends BaseRecyclerAdapter<T> {
    public List<T> items;
    /**
     * Link target of the descriptions' topic links.
     */
    public RichTextView.OnLinkClickListener linkClickListener;

    public ListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId, new ArrayList<T>());
        // items takes whatever list the base class kept as dataList, so the two names always refer
        // to the same list.
        items = dataList;
    }

    @Override
    public CoverHolder getRecyclerHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        // The base class gets a CoverHolder from here; setItemData reads the cover views through
        // that type.
        return new CoverHolder(itemView, itemClickListener, itemLongClickListener);
    }

    /**
     * Empties the list in place: the list view and the presenter keep the same list.
     */
    @Override
    public void clearDatas(boolean needCoerceRefresh) {
        items.clear();
        if (needCoerceRefresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void setItemChildListener(ViewHolderHelper helper, int viewType) {
        // These five ids are the only children whose clicks reach the item-child listener.
        helper.setItemChildClickListener(R.id.video_avatar);
        helper.setItemChildClickListener(R.id.video_follow);
        helper.setItemChildClickListener(R.id.video_like);
        helper.setItemChildClickListener(R.id.video_comment);
        helper.setItemChildClickListener(R.id.video_share);
    }

    @Override
    public void setItemData(ViewHolderHelper helper, int position, T item) {
        VideoInfo info = (VideoInfo) item;
        CoverHolder holder = (CoverHolder) helper.getRecyclerViewHolder();
        AppHelper.loadImage(mContext, info.cover_url, holder.coverImage, R.drawable.ic_video_picture_default);
        // The cover and overlay are made visible on every bind, so a reused page starts from its
        // cover.
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.coverOverlay.setVisibility(View.VISIBLE);
        // An item without an owner shows an empty author instead of "@null".
        helper.setText(R.id.video_author, info.getOwnerInfo() == null ? "" : "@" + info.getOwnerInfo().getShowName());
        RichTextView desc = helper.getView(R.id.video_desc);
        // A null description is bound as an empty string; the topic info supplies the links.
        desc.setRichText(info.description == null ? "" : info.description, info.getTopicInfo());
        desc.setOnLinkClickListener(linkClickListener);
        updateItemData(helper, position, item, null);
    }

    /**
     * Rebinds only the action column, so a like or follow does not touch the playing page.
     */
    @Override
    public void updateItemData(ViewHolderHelper helper, int position, T item, List<Object> payloads) {
        VideoInfo info = (VideoInfo) item;
        // Without an owner the avatar is not reloaded, and the ImageView keeps whatever it showed
        // before.
        if (info.getOwnerInfo() != null) {
            AppHelper.loadImage(mContext, info.getOwnerInfo().getShowAvatar(), (ImageView) helper.getView(R.id.video_avatar), R.drawable.ic_default_avatar);
        }
        // The follow button shows only when the owner is not followed and advertise_id is 0. For
        // example, is_follow false with advertise_id 7 hides it.
        helper.setVisibility(R.id.video_follow, !info.is_follow && info.advertise_id == 0);
        // A filled heart marks a video the user has liked (is_thumb), and an outline heart marks
        // one not yet liked; the count text follows.
        helper.setText(R.id.video_like, (info.is_thumb ? "♥ " : "♡ ") + info.getCountInfo().getThumbCountString());
        helper.setText(R.id.video_comment, "评论 " + info.getCountInfo().getCommentCountString());
        helper.setText(R.id.video_share, "分享 " + info.getCountInfo().getShareCountString());
    }
}
