/*
 * Screen for picking short-video clips and sending them to cropping. initView reads the edit
 * parameters from a JSON intent extra, or uses a default holder when that extra is missing. The
 * presenter holds the selection, a crop session and the running total duration; this class reads
 * and writes those directly. Next step checks the total against the parameters' min and max, shows
 * a progress dialog and runs a CropTask on the thread pool. Results from request codes 1 and 2
 * swap the edited clip back into the session at its old position. Back, or a publish event on the
 * RxBus, closes the screen.
 */
package cn.cyrodor.minivideo.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import org.lorsanex.footstone.R;

import app.video.media.ClipItem;
import app.video.media.CropSession;
import app.video.media.CropTask;
import app.video.media.EditParamHolder;
import app.video.ui.MediaSelectPresenter;
import app.video.ui.SearchTabView;
import app.ui.dialog.BaseDownloadDialog;
import app.ui.dialog.BaseSizedDialog;

import com.alibaba.fastjson.JSON;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.SharedUtils;

/**
 * 短视频选择
 */
public class MediaActivity extends ActionBarActivity<MediaSelectPresenter>
        implements SearchTabView {

    //region AnnotationField
    @BindView(R.id.gallery_back)
    public ImageView galleryBack;
    @BindView(R.id.gallery_title)
    public TextView galleryTitle;
    @BindView(R.id.gallery_layout)
    public LinearLayout galleryLayout;

    @BindView(R.id.common_recycler)
    public RecyclerView commonRecycler;
    @BindView(R.id.common_nodata_subtitle)
    public TextView commonNodataSubtitle;
    @BindView(R.id.common_nodata_content)
    public TextView commonNodataContent;
    @BindView(R.id.common_nodata_icon)
    public ImageView commonNodataIcon;
    @BindView(R.id.common_nodata_button)
    public TextView commonNodataButton;
    @BindView(R.id.common_nodata)
    public RelativeLayout commonNodata;

    @BindView(R.id.tv_duration_value)
    public TextView tvDurationValue;

    @BindView(R.id.rv_selected_video)
    public RecyclerView rvSelectedVideo;
    //endregion

    public String videoTopic;
    /**
     * Filled in initView from the "entrance" extra; getSearchBar hands this same object out.
     */
    public EditParamHolder entrance;

    //region SearchTab View
    @Override
    public EditParamHolder getSearchBar() {
        return entrance;
    }

    @Override
    public LinearLayout getContainerLayout() {
        return galleryLayout;
    }
    //endregion

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.widget_minor_type_layout;
    }

    //region BaseView
    @Override
    public void setRefreshEnabled(boolean isEnable) {
        // The empty-state view follows the flag; when it is hidden, its icon and texts are left as
        // they were.
        commonNodata.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        if (!isEnable)
            return;

        // Without a network it shows the error variant with a subtitle and a retry button.
        // Otherwise it shows the empty-data variant. That variant keeps the subtitle's space
        // (INVISIBLE) but removes the button (GONE).
        if (!NetUtils.isConnected()) {
            commonNodataIcon.setImageResource(R.drawable.empty_nonetwork);
            commonNodataContent.setText("网络连接错误");
            commonNodataSubtitle.setVisibility(View.VISIBLE);
            commonNodataSubtitle.setText("请检查网络连接后重试~");
            commonNodataButton.setVisibility(View.VISIBLE);
        } else {
            commonNodataIcon.setImageResource(R.drawable.empty_data);
            commonNodataContent.setText("空空如也哦~");
            commonNodataSubtitle.setVisibility(View.INVISIBLE);
            commonNodataButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLabel(String name) {
        galleryTitle.setText(name);
    }
    //endregion

    //region BaseBaseRecyclerView
    @Override
    public void setLoadMoreEnabled(boolean isEnable) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return commonRecycler;
    }
    //endregion

    //region Init Method
    @Override
    public void initPresenter() {
        // mPresenter may be null, so each use in this class checks it first.
        if (mPresenter != null) mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        String search = getIntent().getStringExtra("entrance");
        // A null or empty extra gives a holder built with null, so entrance is never null after
        // initView.
        if (!TextUtils.isEmpty(search)) {
            entrance = JSON.parseObject(search, EditParamHolder.class);
        } else {
            entrance = new EditParamHolder(null);
        }

        // May be null; getKeyword turns that into an empty string.
        videoTopic = getIntent().getStringExtra("video_topic");

        galleryBack.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);

        galleryTitle.setText("相机胶卷");
        // Shows "00:00" in the inactive style until clips are picked.
        setVideoDuration(0, false);
    }
    //endregion

    //region Class Method
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, as are any results when there is no presenter.
        if (mPresenter == null || resultCode != RESULT_OK) {
            return;
        }
        MediaSelectPresenter presenter = mPresenter;
        String cropPath = data.getStringExtra("crop_path");
        // Request 1 returns a trimmed clip: a new file path, duration and start time. All three
        // are applied only when the path is non-empty, the duration is positive and a clip is
        // selected.
        if (requestCode == 1) {
            long duration = data.getLongExtra("duration", 0L);
            long startTime = data.getLongExtra("start_time", 0L);
            if (!TextUtils.isEmpty(cropPath) && duration > 0L && presenter.selectedMedia != null) {
                // Swap the old clip duration for the cropped one in the selected list
                MediaSelectPresenter.SelectedMediaAdapter adapter = presenter.selectedAdapter;
                int position = presenter.selectedIndex;
                ClipItem item = (ClipItem) adapter.getItem(position);
                if (item != null) {
                    // The total swaps the old clip length for the new one: a total of 30000 ms
                    // with a 10000 ms clip trimmed to 6000 ms becomes 26000 ms. The listener then
                    // gets that new total.
                    adapter.totalDuration = adapter.totalDuration - item.duration + duration;
                    MediaSelectPresenter.DurationListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onDurationChanged(adapter.totalDuration);
                    }
                    adapter.notifyItemChanged(position);
                }
                // The clip is taken out and put back at the index removeClip returned, so its
                // place in the crop order is kept.
                int index = presenter.cropSession.removeClip(presenter.selectedMedia);
                ClipItem clip = presenter.selectedMedia;
                clip.filePath = cropPath;
                clip.startTime = startTime;
                // The duration extra is a long but the clip stores an int, so it is narrowed here.
                clip.duration = (int) duration;
                presenter.cropSession.clips.add(index, clip);
            }
        } else if (requestCode == 2 && !TextUtils.isEmpty(cropPath)) {
            ClipItem cropClip = presenter.selectedMedia;
            if (cropClip != null) {
                int index = presenter.cropSession.removeClip(cropClip);
                ClipItem clip = presenter.selectedMedia;
                clip.filePath = cropPath;
                presenter.cropSession.clips.add(index, clip);
            }
        }
    }

    @Override
    public String getKeyword() {
        // Never returns null, so callers can use the topic without a null check.
        return videoTopic == null ? "" : videoTopic;
    }

    @Override
    @OnClick({R.id.gallery_back, R.id.gallery_layout, R.id.btn_next_step})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next_step) {
            if (mPresenter != null) {
                // Next step does nothing when there is no presenter.
                startCrop(mPresenter);
            }
        } else if (id == R.id.gallery_back) {
            exit();
        } else if (id == R.id.gallery_layout) {
            if (mPresenter != null) mPresenter.showFolderPopup();
        }
    }

    /**
     * Checks the total duration of the selected clips and starts cropping them.
     */
    private void startCrop(MediaSelectPresenter presenter) {
        // Bounds are checked in order: the max first and inclusive, then the min. With min 3000
        // and max 60000, a total of 60000 gets the max toast and 2000 gets the min toast. The
        // no-clips toast is reached only when the total lies within the bounds.
        long totalDuration = presenter.totalDuration;
        EditParamHolder params = presenter.params;
        if (totalDuration >= params.maxDuration) {
            ToastUtil.showToast(presenter.mContext, SharedUtils.getString("max_compose_duration", ""));
        } else if (totalDuration < params.minDuration) {
            ToastUtil.showToast(presenter.mContext, SharedUtils.getString("min_compose_duration", ""));
        } else if (presenter.cropSession.clips.size() > 0) {
            // The dialog is kept on the presenter as its progress indicator while cropping runs.
            BaseDownloadDialog dialog = new BaseDownloadDialog();
            dialog.setArguments(BaseSizedDialog.createArgs(new Object[0]));
            presenter.progressIndicator = dialog;
            dialog.showDialog(presenter.mView.getMyFragmentManager(), "progress");

            CropSession session = presenter.cropSession;
            session.aliyunCrop = AliyunCropCreator.createCropInstance(presenter.mContext);
            int width = presenter.params.getVideoParam().getOutputWidth();
            int height = presenter.params.getVideoParam().getOutputHeight();
            // Non-positive output sizes leave the session's current width or height in place.
            if (width > 0) {
                session.outputWidth = width;
            }
            if (height > 0) {
                session.outputHeight = height;
            }
            VideoQuality quality = presenter.params.videoQuality;
            VideoDisplayMode displayMode = presenter.params.displayMode;
            // Index, progress and results are reset so a repeated next-step run starts from the
            // first clip with no earlier results.
            session.currentIndex = 0;
            session.progress = 0;
            session.results.clear();
            // The task starts only if the crop instance was created; it runs on AsyncTask's shared
            // thread pool rather than the serial executor.
            if (session.aliyunCrop != null) {
                new CropTask(session, displayMode, quality)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } else {
            ToastUtil.showToast(presenter.mContext, "请选择视频");
        }
    }

    @Subscribe(thread = ThreadMode.MAIN_THREAD, tags = {@Tag("/video/home/publish")})
    public void rxPublishVideo(String data) {
        exit();
    }

    @Override
    public RecyclerView getResultList() {
        return rvSelectedVideo;
    }

    @Override
    public void setVideoDuration(long duration, boolean enable) {
        // Milliseconds are rounded to whole seconds: 1499 gives 1 and 1500 gives 2. A total of
        // 3725000 ms gives 3725 s, shown as "01:02:05". A total of 65000 ms has no hours and shows
        // as "01:05".
        int totalSeconds = Math.round(duration / 1000.0F);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        String time = hours > 0
                ? String.format("%1$02d:%2$02d:%3$02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds))
                : String.format("%1$02d:%2$02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
        tvDurationValue.setText(time
                + "(长按拖动可改变顺序)");
        // The activated state lets the layout style the label differently once the selection is
        // enabled.
        tvDurationValue.setActivated(enable);
    }

    //endregion
}
