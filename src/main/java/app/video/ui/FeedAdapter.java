/*
 * Binds feed rows of three kinds, each FeedItem carrying its payload as a JSON string in content:
 * type 300 as a video card, 400 as a user row and 500 as a tag row. Full binds run through
 * setMultiData, which parses the JSON for each row, loads the cover through Glide and highlights
 * each match of the keyword field in tag and user names. Partial binds with a non-empty payload
 * list only restyle the follow button of user rows, so a follow change is redrawn without
 * reloading the avatar or name.
 */
package app.video.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.model.FeedItem;
import app.home.model.UserSummary;
import app.home.model.VideoAlbum;
import app.home.model.VideoInfo;

import cn.cyrodor.minivideo.widget.RichTextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.BaseRecyclerMultiItemAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.entity.MultiItemEntity;
import org.lorsanex.footstone.log.Logger;

import common.support.AppHelper;
import app.net.RoundCornerTransform;

public class FeedAdapter extends BaseRecyclerMultiItemAdapter {

    public Activity activity;
    public TopicView topicView;
    /**
     * Term to highlight; null or empty turns highlighting off. It is read at bind time, so a new
     * value shows only after rows are rebound.
     */
    public String keyword;

    public FeedAdapter(Activity activity, TopicView topicView) {
        super(activity, null);
        this.activity = activity;
        this.topicView = topicView;
        // Item types 300, 400 and 500 are the values setMultiData and onBindViewHolder switch on.
        addItemType(300, R.layout.app_feed_item_video);
        addItemType(400, R.layout.app_feed_item_user);
        addItemType(500, R.layout.app_feed_item_tag);
    }

    @Override
    public void onBindViewHolder(SuperRecyclerHolder holder, int position, List payloads) {
        // An empty payload list means a full bind through the base class, which ends in
        // setMultiData. A non-empty one only restyles the follow button of a user row; video and
        // tag rows are left untouched.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ViewHolderHelper helper = holder.getViewHolderHelper();
            FeedItem feedItem = (FeedItem) getItem(position);
            switch (feedItem.getItemType()) {
                case 400: //用户类型
                    UserSummary userInfo = JSON.parseObject(feedItem.content, UserSummary.class);
                    TextView followButton = (TextView) helper.getView(R.id.itemUser_follow);
                    // is_follow 0 gives the unfollowed style; any other value, not only 1, gives
                    // the followed style.
                    if (userInfo.is_follow == 0) {
                        followButton.setText("+ 关注");
                        followButton.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorTheme));
                        followButton.setBackgroundResource(R.drawable.app_btn_bg_follow);
                    } else {
                        followButton.setText("已关注");
                        followButton.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorLightGray));
                        followButton.setBackgroundResource(R.drawable.app_btn_bg_followed);
                    }
                    break;
            }
        }
    }


    @Override
    public void setMultiData(ViewHolderHelper helper, int position, MultiItemEntity item) {
        FeedItem feedItem = (FeedItem) item;
        Logger.e("setMultiData:" + position);
        switch (feedItem.getItemType()) {
            case 300: //视频类型
                VideoInfo videoInfo = JSON.parseObject(feedItem.content, VideoInfo.class);
                ImageView img = (ImageView) helper.getView(R.id.search_videoPic);
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                // Memory cache is skipped while all variants are kept on disk; the default cover
                // serves as placeholder, error and fallback image.
                options.skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                options.placeholder(R.drawable.app_default_videopic).error(R.drawable.app_default_videopic)
                        .fallback(R.drawable.app_default_videopic).centerCrop();
                // Corners are rounded by the dp_4 dimension, cut to whole pixels by the int cast.
                options.transform(new RoundCornerTransform(img, (int) mContext.getResources().getDimension(R.dimen.dp_4)));
                String url = videoInfo.cover_url;
                com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(activity).asBitmap();
                // A null or empty cover_url loads the default cover resource instead, so the
                // request always has a source.
                requestBuilder.load(TextUtils.isEmpty(url) ? (Object) Integer.valueOf(R.drawable.app_default_videopic) : (Object) url);
                requestBuilder.apply(options);
                // The bitmap is delivered to a CoverTarget built with this adapter and the image
                // view, not loaded straight into the view.
                requestBuilder.into(new CoverTarget(this, img));

                helper.setText(R.id.search_playCount, videoInfo.getCountInfo().getPlayerCountString());
                helper.setText(R.id.search_thumpCount, videoInfo.getCountInfo().getThumbCountString());


                RichTextView richTextView = (RichTextView) helper.getView(R.id.search_videoRt);
                richTextView.setRichText(videoInfo.description, videoInfo.getTopicInfo());
                // Link clicks in the rich text go to a RichTextClickListener that holds this
                // adapter.
                richTextView.setOnLinkClickListener(new RichTextClickListener(this));

                break;

            case 500: //标签类型
                VideoAlbum topicInfo = JSON.parseObject(feedItem.content, VideoAlbum.class);
                helper.setText(R.id.itemTag_tagName, topicInfo.name);
                // Participant line: the video number string followed by the participants suffix.
                helper.setText(R.id.itemTag_joininfo, topicInfo.getVideoNumString() + "人参与");
                //高亮显示关键词
                if (!TextUtils.isEmpty(keyword) && topicInfo.name.contains(keyword)) {
                    TextView tagNameText = (TextView) helper.getView(R.id.itemTag_tagName);
                    List<Integer> indexList = new ArrayList<>();
                    // Collects the start of each non-overlapping match, since the next search
                    // begins just past the previous match. Example: name "abab" with keyword "ab"
                    // gives 0 and 2; "aaa" with "aa" gives only 0.
                    int index = topicInfo.name.indexOf(keyword), len = 0;
                    while (index >= 0) {
                        indexList.add(index);
                        len = index + keyword.length();
                        index = topicInfo.name.indexOf(keyword, len);
                    }

                    SpannableStringBuilder builder = new SpannableStringBuilder(topicInfo.name);
                    for (int i : indexList) {
                        // Each match gets its own theme-colored span of keyword.length()
                        // characters.
                        builder.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorTheme)),
                                i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tagNameText.setText(builder);
                } else {
                    // With no keyword or no match the plain name is set, which also replaces spans
                    // left from a recycled row.
                    helper.setText(R.id.itemTag_tagName, topicInfo.name);
                }
                break;

            case 400: //用户类型
                UserSummary userInfo = JSON.parseObject(feedItem.content, UserSummary.class);
                ImageView userImg = (ImageView) helper.getView(R.id.itemUser_icon);
                // The avatar goes through AppHelper with the default user icon resource passed
                // along.
                AppHelper.loadImage(activity, userInfo.getShowAvatar(), userImg, R.drawable.app_user_default_icon);

                //高亮显示关键词
                if (!TextUtils.isEmpty(keyword) && userInfo.getShowName().contains(keyword)) {
                    TextView txt = (TextView) helper.getView(R.id.itemUser_nickname);
                    List<Integer> indexList = new ArrayList<>();
                    // Same non-overlapping match scan as for tag names, run on getShowName().
                    int index = userInfo.getShowName().indexOf(keyword), len = 0;
                    while (index >= 0) {
                        indexList.add(index);
                        len = index + keyword.length();
                        index = userInfo.getShowName().indexOf(keyword, len);
                    }

                    SpannableStringBuilder builder = new SpannableStringBuilder(userInfo.getShowName());
                    for (int i : indexList) {
                        builder.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorTheme)),
                                i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    txt.setText(builder);
                } else {
                    helper.setText(R.id.itemUser_nickname, userInfo.getShowName());
                }
                // Detail line shows username and follow_total after the account and fans labels.
                helper.setText(R.id.itemUser_follow_detail, "账号:" + userInfo.username + "    粉丝:" + userInfo.follow_total);

                TextView followButton = (TextView) helper.getView(R.id.itemUser_follow);
                // Same follow styling as the payload path in onBindViewHolder; the two must change
                // together to stay consistent.
                if (userInfo.is_follow == 0) {
                    followButton.setText("+ 关注");
                    followButton.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorTheme));
                    followButton.setBackgroundResource(R.drawable.app_btn_bg_follow);
                } else {
                    followButton.setText("已关注");
                    followButton.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.colorLightGray));
                    followButton.setBackgroundResource(R.drawable.app_btn_bg_followed);
                }
                // Follow taps are reported as child clicks to the adapter's child-click listener;
                // nothing here changes the follow state.
                helper.setItemChildClickListener(R.id.itemUser_follow);
                break;


        }
    }

}
