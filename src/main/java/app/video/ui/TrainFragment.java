/*
 * Shows training videos in a paged list, ten per request to /video/train/list, and opens the
 * tapped one in VideoActivity in "train" mode with its id and title. onStart binds the adapter and
 * calls onFinish, which starts the loading state and fetches page 1. Refresh reloads page 1, and
 * load-more fetches the next page. Page 1 replaces the list, while later pages are appended.
 */
package app.video.ui;

import android.app.Activity;

import cn.cyrodor.library.widget.RatioImageView;
import org.lorsanex.footstone.R;
import cn.cyrodor.minivideo.view.VideoActivity;

import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.bean.ImagePath;
import org.lorsanex.footstone.utils.TimeUtils;

import app.home.model.VideoSummary;
import app.net.HttpClient;
import app.net.RecyclerSetup;
import app.net.ResultCallback;

public class TrainFragment extends BaseListFragment<TrainView> {

    public TrainAdapter trainAdapter;
    /**
     * 1-based page sent with each request; load-more increments it before the call and errors roll
     * it back.
     */
    public int page = 1;

    @Override
    public void onItemClicked(int position) {
        VideoSummary videoInfo = (VideoSummary) trainAdapter.getItem(position);
        mView.advance(VideoActivity.class, "train", videoInfo.id, 1, 0, videoInfo.title);
    }

    @Override
    public boolean getPageType() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        trainAdapter = new TrainAdapter(mActivity);
        bindAdapter(trainAdapter, true);
        new RecyclerSetup().attach(recyclerView);
        onFinish();
    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
        page = page + 1;
        loadTrainList();
    }

    @Override
    public void onFinish() {
        onStartAsync();
        page = 1;
        loadTrainList();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        page = 1;
        loadTrainList();
    }

    public void loadTrainList() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("limit", 10);
        HttpClient.request("/video/train/list", params, new ResultCallback<List<VideoSummary>>(null) {
            @Override
            public void onSuccess(List<VideoSummary> data) {
                // On page 1, the footer is set from whether any rows arrived, and the old rows are
                // cleared before appending.
                if (page == 1) {
                    endRefresh();
                    if (data.size() > 0) {
                        trainAdapter.setFooterView(R.layout.view_no_more);
                    } else {
                        trainAdapter.setFooterView(null);
                    }
                    trainAdapter.clearDatas();
                }
                trainAdapter.notifyDataChangedAfterLoadMore(data);
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
                showMessage(errorMessage);
                if (page == 1) {
                    endRefresh();
                } else {
                    page = page - 1;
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

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public boolean hasScrollListener() {
        return false;
    }

    //培训视频列表适配器
    public class TrainAdapter extends BaseRecyclerAdapter {

        public TrainAdapter(Activity context) {
            super(context, R.layout.item_train_video);
        }

        @Override
        public void setItemData(ViewHolderHelper holder, int position, Object datas) {
            VideoSummary videoInfo = (VideoSummary) datas;
            RatioImageView imageView = (RatioImageView) holder.getView(R.id.id_iv_left_image);
            String url = videoInfo.cover_addr;
            int width = (int) TrainFragment.this.mActivity.getResources().getDimension(org.lorsanex.footstone.R.dimen.dp_10);
            ImagePath path = new ImagePath();
            path.imagePath = url;
            common.support.AppHelper.loadImage(TrainFragment.this.mActivity, path, imageView, R.drawable.ic_video_picture_default, width, 6, false);
            holder.setText(R.id.id_tv_number, videoInfo.play_number);
            holder.setText(R.id.id_tv_love, videoInfo.thumb);
            holder.setText(R.id.id_tv_header, videoInfo.title);
            holder.setText(R.id.id_tv_describe, videoInfo.desc);
            // create_time is taken as seconds when below 10^10 and scaled to milliseconds;
            // otherwise it is taken as milliseconds. Unparsable values leave it at 0.
            long createTime = 0;
            try {
                createTime = Long.valueOf(videoInfo.create_time);
                //秒级时间戳转为毫秒
                if (createTime < 10000000000l) createTime = createTime * 1000;
            } catch (Exception e) {
            }
            long duration = System.currentTimeMillis() - createTime;
            // The date label is shown only when the video is more than two hours (7,200,000 ms)
            // old, so a time of 0 always shows it.
            holder.setVisibility(R.id.id_tv_date, duration > 2 * 60 * 60 * 1000);
            holder.setText(R.id.id_tv_date, TimeUtils.ymd(createTime));
        }
    }
}
