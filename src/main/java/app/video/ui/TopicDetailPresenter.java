/*
 * Runs a topic's detail page: a two-column staggered grid whose first data row is a "#name" header
 * followed by the topic's videos, loaded page by page. onStart sets up the grid and adapter and
 * requests the topic info with a TopicInfoSubscriber; onFinish and startRefresh reload from page
 * 1, startLoadMore appends the next page, and each response ends in updateEmptyView, which sets
 * the footer and refresh state. A tap on a video saves every loaded video to the database and
 * opens VideoActivity at its index. startRecordWithConfig builds recording settings from a server
 * config or defaults and opens RecordActivity with the topic attached.
 */
package app.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.home.model.TopicInfo;
import app.home.model.VideoInfo;
import app.home.model.VideoItemEntity;
import app.net.HttpClient;
import app.net.ResultCallback;
import app.net.RoundCornerTransform;
import app.net.SpacingItemDecoration;

import cn.cyrodor.minivideo.view.RecordActivity;
import cn.cyrodor.minivideo.view.VideoActivity;
import cn.cyrodor.minivideo.widget.RichTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

import app.video.config.RecordConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerMultiItemAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.entity.MultiItemEntity;
import org.lorsanex.footstone.db.DbManager;
import org.lorsanex.footstone.utils.SharedUtils;

public class TopicDetailPresenter extends BaseListFragment<VideoFilterView> {
    public String topicType;
    public int topicId;
    /**
     * Not assigned by any method of this class; addTopicHeader and onItemClicked dereference
     * topic.name, so it must be set before a first page loads or a video is tapped.
     */
    public TopicInfo topic;
    /**
     * Sent with each video request: "DOWN" for initial and load-more pages, "UP" for a refresh.
     */
    public String loadDirection = "DOWN";
    /**
     * 1-based page of the latest request; page 1 results replace every row.
     */
    public int page = 1;
    public TopicVideoAdapter videoAdapter;

    @Override
    public int getLayoutType() {
        return 3;
    }

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    @Override
    public int getSpanCount() {
        // Two spans, matching the two-column StaggeredGridLayoutManager set in onStart.
        return 2;
    }

    @Override
    public boolean hasScrollListener() {
        return true;
    }

    @Override
    public void updateEmptyView() {
        // The list counts as empty when it has no rows or only the header row; e.g. after a failed
        // first page it holds just the header, so the footer is removed and refresh is enabled
        // again, while any video row brings the load-more footer and disables refresh.
        if (!(videoAdapter.getDataCount() == 0 || (videoAdapter.getDataCount() == 1 && ((VideoItemEntity) videoAdapter.getItem(0)).getItemType() == 1))) {
            videoAdapter.setFooterView(R.layout.loadmore_default_footer);
            if (null != mView) {
                mView.setRefreshEnabled(false);
            }
        } else {
            videoAdapter.setFooterView(null);
            if (null != mView) {
                mView.setRefreshEnabled(true);
            }
        }
    }

    @Override
    public void startLoadMore() {
        loadDirection = "DOWN";
        // The page is incremented before the request and rolled back on error, so a failed
        // load-more is requested again next time.
        page++;
        loadVideos();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        // A refresh restarts at page 1 with direction UP, and the page 1 branch of loadVideos then
        // replaces all rows.
        loadDirection = "UP";
        page = 1;
        loadVideos();
    }

    public void loadVideos() {
        // The callbacks read the page field when the response arrives, not the value sent, so
        // their first-page checks follow whatever page is current at that time.
        HttpClient.requestTopicVideos(0
                , topicType, topicId, "", loadDirection
                , page, new ResultCallback<List<VideoInfo>>(null) {
                    @Override
                    public void onSuccess(List<VideoInfo> list) {
                        ArrayList<VideoItemEntity> entities = new ArrayList<>();
                        // Page 1 clears the old rows and puts the header first in this batch, so
                        // the header ends up at data index 0.
                        if (page == 1) {
                            videoAdapter.clearDatas(true);
                            endRefresh();
                            addTopicHeader(entities);
                        }
                        if (null != list) {
                            for (int i = 0; i < list.size(); i++) {
                                VideoInfo item = list.get(i);
                                // Each video gets a uuid of its ali_video_id, the current time in
                                // milliseconds and its batch index, e.g. v9_<millis>_2 for the
                                // third item, so repeats of one video within a batch still differ.
                                item.uuid = item.ali_video_id + "_" + System.currentTimeMillis() + "_" + i;
                                VideoItemEntity entity = new VideoItemEntity();
                                // Rows keep the video as a JSON string; the adapter and
                                // onItemClicked parse it back into VideoInfo.
                                entity.videoJson = JSON.toJSONString(item);
                                entities.add(entity);
                            }
                        }
                        videoAdapter.notifyDataChangedAfterLoadMore(entities, false);
                    }

                    @Override
                    public void onError(String ret) {
                        super.onError(ret);
                        // A failed first page still shows the header, so the topic name stays
                        // visible. Later pages step the page back and stop the load-more indicator.
                        if (page == 1) {
                            videoAdapter.clearDatas(true);
                            ArrayList<VideoItemEntity> entities = new ArrayList<>();
                            addTopicHeader(entities);
                            videoAdapter.notifyDataChangedAfterLoadMore(entities, false);
                            endRefresh();
                        } else {
                            page--;
                            endLoadMore();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends the async indicator, then updateEmptyView recomputes the footer and
                        // refresh state from the rows now in the adapter.
                        onFinishAsync();
                        updateEmptyView();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        topicId = mView.getTopicId();
        topicType = "topic";
        // 排列方式
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to fill
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAnimation(null);
        // 添加分布线
        SpacingItemDecoration spaceItemDecoration = new SpacingItemDecoration();
        int hourglassColor = androidx.core.content.ContextCompat.getColor(mContext, R.color.red);
        new ColorDrawable(hourglassColor);
        // Spacing is the dp_5 dimension; the decoration's start position is 1, while the header
        // row sits at data index 0.
        spaceItemDecoration.spacing = (int) mContext.getResources().getDimension(R.dimen.dp_5);
        mContext.getResources().getDimension(R.dimen.dp_1);
        spaceItemDecoration.startPosition = 1;
        recyclerView.addItemDecoration(spaceItemDecoration);
        // 加载数据
        videoAdapter = new TopicVideoAdapter(mActivity);
        bindAdapter(videoAdapter, true);
        // Requests the topic info for this id, handled by a TopicInfoSubscriber holding this
        // presenter.
        TopicInfoSubscriber callback = new TopicInfoSubscriber(this);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("item_id", topicId);
        HttpClient.request("/video/topic/info", params, callback);
    }

    @Override
    public void onFinish() {
        // Starts a fresh load from page 1 with direction DOWN, which replaces all rows on success.
        loadDirection = "DOWN";
        page = 1;
        loadVideos();
    }

    @Override
    public void onItemClicked(int position) {
        // Click positions run one ahead of adapter data indexes: position 0 is ignored and
        // position p maps to data row p - 1.
        if (0 == position) {
            return;
        }
        position -= 1;
        VideoItemEntity item = (VideoItemEntity) videoAdapter.getItem(position);
        // Only video rows (type 0) open the player; the header row does nothing.
        if (item.getItemType() == 0) {
            DbManager.getInstance().delete(VideoInfo.class);
            List<VideoInfo> infos = new ArrayList<>();
            // Every loaded video is stored with sort equal to its data index, so with the header
            // at index 0 the stored sorts start at 1; headers counts non-video rows so the index
            // passed on leaves them out. E.g. a tap at position 3 reads data row 2 and, with one
            // header, passes index 1, the second video.
            int headers = 0;
            for (int i = 0; i < videoAdapter.getDataCount(); i++) {
                VideoItemEntity entity = (VideoItemEntity) videoAdapter.getItem(i);
                if (entity.getItemType() == 0) {
                    VideoInfo info = JSON.parseObject(entity.videoJson, VideoInfo.class);
                    info.sort = i;
                    infos.add(info);
                } else {
                    headers++;
                }
            }
            DbManager.getInstance().save(infos);
            mView.advance(VideoActivity.class
                , topicType, topicId, page, (position - headers), topic.name);
        }
    }

    public void addTopicHeader(List<VideoItemEntity> entities) {
        // 头部
        VideoItemEntity videoItemEntity = new VideoItemEntity();
        videoItemEntity.setItemType(1);
        videoItemEntity.videoJson = "#" + topic.name;
        entities.add(videoItemEntity);
    }

    // 根据拍摄配置跳转录制页面
    public void startRecordWithConfig(String ret) {
        // Defaults, in milliseconds, kept whenever ret is empty.
        int maxDuration = 15000, minDuration = 5000, maxCompose = 15000, minCompose = 5000;
        String minCMsg = "视频总时长不能少于" + minDuration + "秒";
        String maxCMsg = "视频总时长不能超过" + maxCompose + "秒，请删除或裁剪后继续";
        if (!TextUtils.isEmpty(ret)) {
            JSONObject jsonObj = JSON.parseObject(ret);
            // With no stored certification info the user limits apply, otherwise the enterprise
            // limits.
            if (TextUtils.isEmpty(SharedUtils.getString("/user/certification/certificationinfo", ""))) {
                jsonObj = JSON.parseObject(jsonObj.getString("user"));
            } else {
                jsonObj = JSON.parseObject(jsonObj.getString("enterprise"));
            }
            // record and upload are two-element arrays read as [min, max]; e.g. record [3000,
            // 60000] gives minDuration 3000 and maxDuration 60000, and upload sets the compose
            // limits the same way.
            List<Integer> recordArray = JSON.parseArray(jsonObj.getString("record"), Integer.class);
            minDuration = recordArray.get(0); maxDuration = recordArray.get(1);
            List<Integer> composeArray = JSON.parseArray(jsonObj.getString("upload"), Integer.class);
            minCompose = composeArray.get(0); maxCompose = composeArray.get(1);
            minCMsg = jsonObj.getString("min_msg");
            maxCMsg = jsonObj.getString("max_msg");
        }
        // Fixed capture settings apart from the duration limits chosen above; the built object is
        // used only to supply the values copied into the intent.
        AliyunSnapVideoParam mAlivcSvideoConfig = new AliyunSnapVideoParam.Builder()
                .setResolutionMode(2)
                .setRatioMode(2)
                .setVideoQuality(RecordConfig.VIDEO_QUALITY)
                .setGop(125)
                .setVideoBitrate(2000)
                .setVideoCodec(RecordConfig.VIDEO_CODEC)
                .setFrameRate(25)
                .setCropMode(RecordConfig.CROP_MODE)
                // 最大录制时间，单位：毫秒
                .setMaxDuration(maxDuration)
                // 最小录制时间，单位：毫秒
                .setMinDuration(minDuration)
                .setRecordMode(2)
                .setBeautyLevel(50)
                .setBeautyStatus(false)
                .setCameraType(RecordConfig.CameraConfig.CAMERA_TYPE)
                .setFlashType(RecordConfig.CameraConfig.FLASH_TYPE)
                .setNeedClip(true)
                .setMinVideoDuration(3 * 1000)
                .setMaxVideoDuration(15 * 1000)
                .setMinCropDuration(3 * 1000)
                .setNeedRecord(false)
                .setSortMode(2).build();

        // 跳转页面
        Intent intent = new Intent(mContext, RecordActivity.class);
        // The key strings, falsh_type included as spelled, must match what the receiving activity
        // reads; crop_mode carries the builder's scale mode value.
        intent.putExtra("video_resolution", mAlivcSvideoConfig.getResolutionMode());
        intent.putExtra("video_ratio", mAlivcSvideoConfig.getRatioMode());
        intent.putExtra("video_quality", mAlivcSvideoConfig.getVideoQuality());
        intent.putExtra("video_gop", mAlivcSvideoConfig.getGop());
        intent.putExtra("video_bitrate", mAlivcSvideoConfig.getVideoBitrate());
        intent.putExtra("video_codec", mAlivcSvideoConfig.getVideoCodec());
        intent.putExtra("video_framerate", mAlivcSvideoConfig.getFrameRate());
        intent.putExtra("crop_mode", mAlivcSvideoConfig.getScaleMode());
        intent.putExtra("max_duration", mAlivcSvideoConfig.getMaxDuration());
        intent.putExtra("min_duration", mAlivcSvideoConfig.getMinDuration());
        intent.putExtra("record_mode", mAlivcSvideoConfig.getRecordMode());
        intent.putExtra("filter_list", mAlivcSvideoConfig.getFilterList());
        intent.putExtra("beauty_level", mAlivcSvideoConfig.getBeautyLevel());
        intent.putExtra("beauty_status", mAlivcSvideoConfig.getBeautyStatus());
        intent.putExtra("camera_type", mAlivcSvideoConfig.getCameraType());
        intent.putExtra("falsh_type", mAlivcSvideoConfig.getFlashType());
        intent.putExtra("need_clip", mAlivcSvideoConfig.isNeedClip());
        intent.putExtra("min_video_duration", mAlivcSvideoConfig.getMinVideoDuration());
        intent.putExtra("max_video_duration", mAlivcSvideoConfig.getMaxVideoDuration());
        intent.putExtra("min_crop_duration", mAlivcSvideoConfig.getMinCropDuration());
        intent.putExtra("need_record", mAlivcSvideoConfig.isNeedRecord());
        intent.putExtra("sort_mode", mAlivcSvideoConfig.getSortMode());
        // 最大合成时长
        intent.putExtra("max_compose_duration", maxCompose);
        intent.putExtra("min_compose_duration", minCompose);
        // 话题
        intent.putExtra("video_topic", JSON.toJSONString(topic));
        // The messages go to SharedUtils rather than the intent, under the same key names the
        // intent uses for the compose durations, so those stored values are text, not numbers.
        SharedUtils.put("max_compose_duration", maxCMsg);
        SharedUtils.put("min_compose_duration", minCMsg);
        mView.advance(intent);
    }

    /**
     * Two row types: 1 is the topic header with the video_header layout, 0 is a video with the
     * video layout.
     */
    public class TopicVideoAdapter extends BaseRecyclerMultiItemAdapter {
        public TopicVideoAdapter(Activity activity) {
            super(activity, null);
            addItemType(1, R.layout.video_header);
            addItemType(0, R.layout.video);
        }

        @Override
        public void setMultiData(ViewHolderHelper helper, int position, MultiItemEntity item) {
            VideoItemEntity itemEntity = (VideoItemEntity) item;
            if (itemEntity.getItemType() == 1) {
                helper.setText(R.id.title, itemEntity.videoJson);
            } else {
                // Each bind parses the row's JSON again.
                VideoInfo info = JSON.parseObject(itemEntity.videoJson, VideoInfo.class);
                ImageView icon = (ImageView) helper.getView(R.id.bg_cover);
                // 设置封面
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                // Covers skip the memory cache but cache everything on disk; a transparent color
                // shows while loading, on error and for null, an empty cover_url loads that color
                // directly, and corners are rounded by the dp_4 dimension.
                options.skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                options.placeholder(R.color.wx_transparent).error(R.color.wx_transparent).fallback(R.color.wx_transparent).centerCrop();
                options.transform(new RoundCornerTransform(icon, (int) mContext.getResources().getDimension(R.dimen.dp_4)));
                com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(TopicDetailPresenter.this.mActivity).asBitmap();
                requestBuilder.load(TextUtils.isEmpty(info.cover_url) ? (Object) R.color.wx_transparent : (Object) info.cover_url);
                requestBuilder.apply(options);
                // The bitmap is delivered to a CoverImageTarget holding this adapter and the image
                // view.
                requestBuilder.into(new CoverImageTarget(this, icon));
                // 视频描述
                RichTextView title = (RichTextView) helper.getView(R.id.text);
                title.setRichText(info.description, info.getTopicInfo());
                // 点击数
                helper.setText(R.id.play_count, info.getCountInfo().getPlayerCountString());
                // 赞数
                helper.setText(R.id.like_count, info.getCountInfo().getThumbCountString());
            }
        }
    }
}
