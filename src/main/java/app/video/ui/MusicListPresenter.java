/*
 * Drives a paged, searchable music picker. loadPage requests ten items per page, marks results
 * whose download file is still on disk as ready, and appends them to the browse cache (category 1)
 * or the search cache (category 2). Tapping a row toggles playback; a row whose music is not on
 * disk either adopts a file already at its target path or starts a download there. MusicAdapter
 * draws each row's state and a scrollable wave for the playing track, and MarqueeAdapter loops one
 * title in the poll view. onStart must run first, because it creates musicAdapter, which the load,
 * refresh and click paths all use.
 */
package app.video.ui;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.cyrodor.library.widget.AutoPollRecyclerView;
import cn.cyrodor.library.widget.CircleProgressBar;
import cn.cyrodor.library.widget.MusicHorizontalScrollView;
import cn.cyrodor.library.widget.MusicWaveView;

import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.utils.FileUtils;

import app.home.model.MusicInfo;
import app.home.model.ValueHolder;
import app.net.HttpClient;
import app.net.ResultCallback;
import base.core.library.download.DownloadManager;
import base.core.library.download.DownloadTask;
import common.util.text.builder.MessageFormatter;

public class MusicListPresenter extends BaseListPresenter<BannerView> {
    /**
     * Page of the latest request, starting at 1. startLoadMore raises it, a failed load-more
     * lowers it again, and refreshList recomputes it from the cached items.
     */
    public int page;
    /**
     * 1 selects musicItems and 2 selects searchItems. Pages of any other category are shown but
     * stored in neither cache.
     */
    public int category;
    /**
     * Window length in milliseconds, copied into the adapter's timeOffset in onStart.
     */
    public int defaultDuration = 15000;
    public ArrayList<MusicInfo> musicList = new ArrayList();
    /**
     * Non-null only while a search is shown; refreshList uses it to decide whether to fall back to
     * lastCategory.
     */
    public String keyword = null;
    /**
     * Both caches let refreshList redisplay a list without a new request.
     */
    public ArrayList<ValueHolder<MusicInfo>> musicItems = new ArrayList();
    public ArrayList<ValueHolder<MusicInfo>> searchItems = new ArrayList();
    /**
     * The category that was active before loadPage last switched category, restored when a search
     * is left.
     */
    public int lastCategory;
    /**
     * Raised by each loadPage call. A response whose captured number differs is discarded, so only
     * the newest request fills the list.
     */
    private int requestSerial;

    public MusicAdapter musicAdapter;
    /**
     * Row toggled as playing. updateItemState keeps its position current, so onItemClicked can
     * redraw the old row when another row is tapped.
     */
    public MusicInfo playingMusic;
    /**
     * Music picked with the use button. If its file turns up at the target path, the click handler
     * sends it straight to showPoll.
     */
    public MusicInfo selectedMusic;

    public interface OnMusicClickListener {
        void onMusicClick(int position);
    }

    /**
     * Shows the loading state and loads page 1 of category 1 with no keyword. Because category is
     * set before loadPage runs, loadPage sees no category switch and leaves lastCategory
     * unchanged.
     */
    @Override
    public void onFinish() {
        onStartAsync();
        this.page = 1;
        this.category = 1;
        loadPage(this.category, null);
    }

    /**
     * The keyword is passed again, so a search keeps paging the same query; the error callback
     * undoes this increment.
     */
    @Override
    public void startLoadMore() {
        super.startLoadMore();
        this.page++;
        loadPage(this.category, this.keyword);
    }

    /**
     * Returns to a cached list without any request, stopping playback and clearing the selection.
     */
    public void refreshList() {
        this.mView.refresh();
        this.playingMusic = null;
        this.selectedMusic = null;
        // Leaving a search restores the category that was active before it.
        if (this.keyword != null) {
            this.keyword = null;
            this.category = this.lastCategory;
        }
        // Restore the page count from the items already loaded, 10 per page
        if (this.category == 1) {
            // For 23 cached items, 23 / 10 = 2 with remainder 3, so page becomes 3 and the next
            // load-more asks for page 4.
            int remainder = this.musicItems.size() % 10;
            this.page = this.musicItems.size() / 10;
            if (remainder > 0) {
                this.page++;
            }
            this.musicAdapter.setDatas(this.musicItems);
        } else {
            // Any category other than 1 shows the search cache.
            int remainder = this.searchItems.size() % 10;
            this.page = this.searchItems.size() / 10;
            if (remainder > 0) {
                this.page++;
            }
            this.musicAdapter.setDatas(this.searchItems);
        }
    }

    @Override
    public void onStart() {
        // Sets up the optional title marquee, builds the music adapter and its click handler,
        // binds the adapter, and finally loads the first page.
        super.onStart();
        AutoPollRecyclerView pollView = this.mView.getPollView();
        int count = this.mView.getCount();
        String title = this.mView.getMusicParam();
        // The marquee starts only when the view reports a positive count and a non-empty title.
        // Its list is ten copies of that title, which MarqueeAdapter repeats without end.
        if (count > 0 && !TextUtils.isEmpty(title)) {
            final ArrayList arrayList = new ArrayList();
            for (count = 0; count < 10; count++) {
                arrayList.add(title);
            }
            MarqueeAdapter marqueeAdapter = new MarqueeAdapter(this.mContext, arrayList);
            pollView.setLayoutManager(new LinearLayoutManager(this.mContext, 0, false));
            pollView.setAdapter(marqueeAdapter);
            pollView.start();
        }
        this.musicAdapter = new MusicAdapter(this.mActivity);
        this.musicAdapter.timeOffset = this.defaultDuration;
        // Plays a ready row; otherwise it adopts a file already at the target path or downloads
        // the music to that path.
        this.musicAdapter.musicClickListener = new OnMusicClickListener() {
            @Override
            public void onMusicClick(int position) {
                ValueHolder valueHolder = (ValueHolder) MusicListPresenter.this.musicAdapter.getItem(position);
                MusicInfo musicInfo = (MusicInfo) valueHolder.value;
                // A ready row only forwards its id, local path and duration to the view for
                // playback.
                if (valueHolder.enabled) {
                    MusicListPresenter.this.mView.setPlayInfo(musicInfo.id, musicInfo.local_addr, musicInfo.duration);
                    return;
                }
                // Any suffix longer than four characters is replaced by .mp3.
                String suffix = FileUtils.getFileSuffix(musicInfo.music_addr, true);
                if (suffix.length() > 4) {
                    suffix = ".mp3";
                }
                // Target path is the app files directory plus /music/, then the music name from
                // the server, then the suffix.
                String path = MessageFormatter.join(new StringBuilder()
                        .append(StorageUtils.getFilesDirectory(MusicListPresenter.this.mContext).getAbsolutePath())
                        .append("/music/"), musicInfo.name, suffix);
                File musicDir = new File(StorageUtils.getFilesDirectory(MusicListPresenter.this.mContext).getAbsolutePath(), "music");
                // The canonical check rejects a name that would resolve outside the music folder,
                // for example one containing ../, and the tap then does nothing.
                if (!isInsideDirectory(musicDir, new File(path))) {
                    return;
                }
                // A file already at the path is adopted without a download: the row becomes ready,
                // its downloading flag is cleared, and its duration is read from the file.
                if (FileUtils.isFileExists(path)) {
                    valueHolder.enabled = true;
                    valueHolder.dirty = false;
                    musicInfo.local_addr = path;
                    MediaMetadataRetriever mediaMetadataRetriever = null;
                    // The metadata value is parsed as the duration. Any failure, including missing
                    // or non-numeric metadata, falls back to 15000 ms.
                    try (FileInputStream inputStream = new FileInputStream(new File(path).getAbsolutePath())) {
                        mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(inputStream.getFD());
                        ((MusicInfo) valueHolder.value).duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(9));
                    } catch (Exception e) {
                        musicInfo.duration = 15000;
                    } finally {
                        // The retriever is released whether or not reading succeeded, and errors
                        // from release are ignored.
                        if (mediaMetadataRetriever != null) {
                            try { mediaMetadataRetriever.release(); } catch (Exception ignored) { }
                        }
                    }
                    // The "update" payload makes onBindViewHolder redraw only the state parts of
                    // the row.
                    MusicListPresenter.this.musicAdapter.notifyItemChanged(position, "update");
                    // A row chosen with the use button goes to the poll. Otherwise, if it is the
                    // playing row, playback restarts with the new path.
                    if (MusicListPresenter.this.selectedMusic != null && MusicListPresenter.this.selectedMusic.id == musicInfo.id) {
                        MusicListPresenter.this.mView.showPoll(musicInfo);
                    } else if (MusicListPresenter.this.playingMusic != null && MusicListPresenter.this.playingMusic.id == musicInfo.id) {
                        MusicListPresenter.this.mView.setPlayInfo(musicInfo.id, path, musicInfo.duration);
                    }
                } else {
                    ValueHolder downloadHolder = (ValueHolder) MusicListPresenter.this.musicAdapter.getItem(position);
                    MusicInfo downloadMusic = (MusicInfo) downloadHolder.value;
                    // Builds a type 5 download task keyed by the music id as a string. loadPage
                    // matches this key to mark the row ready later.
                    DownloadTask downloadTask = new DownloadTask();
                    downloadTask.setUrl(downloadMusic.music_addr);
                    downloadTask.setDownload(downloadMusic.id + "");
                    downloadTask.setName(downloadMusic.name);
                    downloadTask.setIsunzip(0);
                    downloadTask.setDuration(downloadMusic.duration);
                    downloadTask.setPath(path);
                    downloadTask.setDescription(downloadMusic.author);
                    downloadTask.setEffectType(5);
                    downloadTask = DownloadManager.getInstance().addTask(downloadTask, downloadMusic.music_addr);
                    // The task returned by addTask supplies the id and path used for the running
                    // check.
                    String taskId = downloadTask.getTaskId();
                    String taskPath = downloadTask.getPath();
                    // A task that is already running is not started again, so repeated taps do not
                    // stack downloads. The callback receives the row, its position and the task.
                    if (!DownloadManager.getInstance().isTaskRunning(taskId, taskPath)) {
                        DownloadManager.getInstance().startTask(taskId,
                                new MusicDownloadCallback(MusicListPresenter.this, downloadMusic, downloadHolder, position, downloadTask));
                    }
                }
            }
        };
        // The adapter is bound before onFinish starts the first request.
        bindAdapter(this.musicAdapter, true);
        onFinish();
    }

    /**
     * Requests one page of categoryId with the current page number. A category switch clears
     * playback and the selection, resets to page 1 and stores the old category; staying in the
     * same category keeps the page, so startLoadMore raises it first.
     */
    public void loadPage(int categoryId, String keyword) {
        this.keyword = keyword;
        if (categoryId != this.category) {
            this.mView.refresh();
            this.playingMusic = null;
            this.selectedMusic = null;
            this.page = 1;
            this.lastCategory = this.category;
            onStartAsync();
        }
        this.category = categoryId;
        // Keyword, page and request number are captured now, so the callback can compare them with
        // the fields when it runs.
        String currentKeyword = this.keyword;
        int currentPage = this.page;
        final int currentRequest = ++this.requestSerial;
        ResultCallback resultCallback = new ResultCallback<List<MusicInfo>>(null) {
            @Override
            public void onSuccess(List<MusicInfo> obj) {
                // Drops a response if a newer request has started or the category or page has
                // moved on, for example when a search starts while a browse page is still loading.
                if (currentRequest != MusicListPresenter.this.requestSerial
                        || categoryId != MusicListPresenter.this.category
                        || currentPage != MusicListPresenter.this.page) {
                    return;
                }
                List<MusicInfo> list = (List) obj;
                List<ValueHolder<MusicInfo>> items = new ArrayList();
                // Existing type 5 tasks, checked for each result to find music already downloaded.
                List<DownloadTask> tasks = DownloadManager.getInstance().getTaskStore().getTasksByType(5);
                // One retriever serves every item of the page and is released after the loop.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                for (MusicInfo musicInfo : list) {
                    ValueHolder valueHolder = new ValueHolder(musicInfo, false);
                    // Mark music that was already downloaded
                    for (DownloadTask downloadTask : tasks) {
                        // Only a task with the same id whose file still exists marks the row
                        // ready. If the file was deleted, the row stays downloadable.
                        if (String.valueOf(musicInfo.id).equals(downloadTask.getDownload()) && new File(downloadTask.getPath()).exists()) {
                            musicInfo.local_addr = downloadTask.getPath();
                            valueHolder.enabled = true;
                            try (FileInputStream inputStream = new FileInputStream(new File(musicInfo.local_addr).getAbsolutePath())) {
                                mediaMetadataRetriever.setDataSource(inputStream.getFD());
                                musicInfo.duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(9));
                            } catch (Exception e) {
                                musicInfo.duration = 15000;
                            }
                        }
                    }
                    items.add(valueHolder);
                }
                try { mediaMetadataRetriever.release(); } catch (Exception ignored) { }
                // Page 1 replaces what was shown. Refresh ends, the stop footer appears only when
                // there are results, and the adapter and the current category's cache are cleared
                // before the new items go in.
                if (MusicListPresenter.this.page == 1) {
                    MusicListPresenter.this.endRefresh();
                    if (list.size() > 0) {
                        MusicListPresenter.this.musicAdapter.setFooterView(R.layout.footer_list_stop);
                    } else {
                        MusicListPresenter.this.musicAdapter.setFooterView(null);
                    }
                    MusicListPresenter.this.musicAdapter.clearDatas();
                    switch (MusicListPresenter.this.category) {
                        case 1:
                            MusicListPresenter.this.musicItems.clear();
                            break;
                        case 2:
                            MusicListPresenter.this.searchItems.clear();
                            break;
                    }
                }
                // Items go into the current category's cache, and the adapter then receives them
                // as loaded-more data.
                switch (MusicListPresenter.this.category) {
                    case 1:
                        MusicListPresenter.this.musicItems.addAll(items);
                        break;
                    case 2:
                        MusicListPresenter.this.searchItems.addAll(items);
                        break;
                }
                MusicListPresenter.this.musicAdapter.notifyDataChangedAfterLoadMore(items);
            }

            @Override
            public void onError(String message) {
                // onError does not compare the request number. Page 1 just ends the refresh; for a
                // later page, the increment is undone only if page has not moved since. For
                // example, a failed page 3 goes back to 2, so the next load-more asks for page 3
                // again.
                super.onError(message);
                MusicListPresenter.this.showMessage(message);
                if (MusicListPresenter.this.page == 1) {
                    MusicListPresenter.this.endRefresh();
                } else {
                    if (MusicListPresenter.this.page == currentPage) {
                        MusicListPresenter.this.page--;
                    }
                    MusicListPresenter.this.endLoadMore();
                }
            }

            @Override
            public void onFinish() {
                // Clears the loading state that onStartAsync set and updates the empty view.
                MusicListPresenter.this.onFinishAsync();
                MusicListPresenter.this.updateEmptyView();
            }
        };
        // Request parameters: category, keyword (null while browsing), page and a fixed limit of
        // 10, the same page size refreshList assumes.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("category_id", Integer.valueOf(categoryId));
        linkedHashMap.put("keyword", currentKeyword);
        linkedHashMap.put("page", Integer.valueOf(currentPage));
        linkedHashMap.put("limit", Integer.valueOf(10));
        HttpClient.request("/video/music/list", linkedHashMap, resultCallback);
    }

    @Override
    public void onItemClicked(int position) {
        ValueHolder valueHolder = (ValueHolder) this.musicAdapter.getItem(position);
        // Stays -1 when nothing is playing, so no old row is redrawn.
        int lastPosition = -1;
        if (this.playingMusic != null) {
            lastPosition = this.playingMusic.position;
        }
        if (this.playingMusic == null || this.playingMusic.id != ((MusicInfo) valueHolder.value).id) {
            if (this.musicAdapter.musicClickListener != null) {
                this.playingMusic = (MusicInfo) valueHolder.value;
                this.playingMusic.position = position;
                if (lastPosition >= 0) {
                    this.musicAdapter.notifyItemChanged(lastPosition, "update");
                }
                this.musicAdapter.notifyItemChanged(position, "update");
                this.musicAdapter.musicClickListener.onMusicClick(position);
                return;
            }
            return;
        }
        // When the same row is tapped again, refreshing the view and clearing playingMusic turn it
        // back into a plain row.
        this.mView.refresh();
        this.playingMusic = null;
        this.musicAdapter.notifyItemChanged(position, "update");
    }

    @Override
    public void onItemChildClicked(View view, int position) {
        if (view.getId() == R.id.btn) {
            ValueHolder valueHolder = (ValueHolder) this.musicAdapter.getItem(position);
            MusicInfo musicInfo = (MusicInfo) valueHolder.value;
            this.selectedMusic = musicInfo;
            if (valueHolder.enabled) {
                this.mView.showPoll(musicInfo);
            } else if (this.musicAdapter.musicClickListener != null) {
                this.musicAdapter.musicClickListener.onMusicClick(position);
            }
        }
    }

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    /**
     * True only when the canonical file path lies strictly under base. For example, a base of
     * /a/music accepts /a/music/x.mp3 but rejects /a/music2/x.mp3 and /a/music itself. An
     * IOException counts as outside.
     */
    private static boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public class MusicAdapter extends BaseRecyclerAdapter {
        /**
         * Per-row wave scroll offset, read when the playing row is bound. addDatas replaces it
         * with a zeroed array sized to the data.
         */
        public int[] scrollPositions;
        public OnMusicClickListener musicClickListener;
        /**
         * Length of the selected window in milliseconds. onStart overwrites the default with the
         * presenter's defaultDuration.
         */
        public int timeOffset = 10000;

        public MusicAdapter(Context context) {
            super(context, R.layout.item_music_list);
        }

        /**
         * The wave of the playing row: its scroll view keeps the row's offset and time labels up to
         * date, and on release sets the loop's start.
         */
        public class ScrollListener implements MusicHorizontalScrollView.ScrollViewListener {
            public final MusicListPresenter presenter = MusicListPresenter.this;
            public final MusicAdapter adapter = MusicAdapter.this;
            public final int position;
            public final MusicWaveView waveView;
            public final TextView startTimeView;
            public final TextView endTimeView;
            public final MusicInfo music;

            public ScrollListener(int position, MusicWaveView waveView, TextView startTimeView, TextView endTimeView, MusicInfo music) {
                this.position = position;
                this.waveView = waveView;
                this.startTimeView = startTimeView;
                this.endTimeView = endTimeView;
                this.music = music;
            }
        }

        @Override
        public void setItemData(ViewHolderHelper viewHolderHelper, int position, Object data) {
            ValueHolder valueHolder = (ValueHolder) data;
            MusicInfo musicInfo = (MusicInfo) valueHolder.value;
            common.support.AppHelper.loadRoundImage(MusicListPresenter.this.mActivity, musicInfo.cover_addr, (ImageView) viewHolderHelper.getView(R.id.cover), (int) MusicListPresenter.this.mActivity.getResources().getDimension(R.dimen.dp_4), R.drawable.bg_error_100);
            viewHolderHelper.setText(R.id.name, musicInfo.name);
            viewHolderHelper.setText(R.id.author, musicInfo.author);
            updateItemState(viewHolderHelper, position, valueHolder);
            viewHolderHelper.setItemChildClickListener(R.id.btn);
        }

        public final void updateItemState(ViewHolderHelper viewHolderHelper, final int position, ValueHolder<MusicInfo> valueHolder) {
            final MusicInfo musicInfo = valueHolder.value;
            final MusicWaveView musicWaveView = (MusicWaveView) viewHolderHelper.getView(R.id.waveView);
            final TextView currentView = (TextView) viewHolderHelper.getView(R.id.currentPosition);
            final TextView durationView = (TextView) viewHolderHelper.getView(R.id.duration);
            ImageView imageView = (ImageView) viewHolderHelper.getView(R.id.ic_play);
            CircleProgressBar circleProgressBar = (CircleProgressBar) viewHolderHelper.getView(R.id.circle_progress_bar);
            TextView buttonView = (TextView) viewHolderHelper.getView(R.id.btn);
            LinearLayout linearLayout = (LinearLayout) viewHolderHelper.getView(R.id.music_wave_container);
            MusicHorizontalScrollView musicHorizontalScrollView = (MusicHorizontalScrollView) viewHolderHelper.getView(R.id.music_scroll);
            buttonView.setText("使用");
            buttonView.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
            buttonView.setBackgroundResource(R.drawable.bg_music_select);
            buttonView.setVisibility(View.VISIBLE);
            // Each bind first resets the button and the time labels, because a recycled view still
            // carries the previous row's state.
            updateTimeText(musicWaveView, currentView, durationView, 0, 0);
            // 1: downloaded, 2: not downloaded, 3: downloading
            int state = 2;
            if (valueHolder.enabled) {
                state = 1;
            } else if (valueHolder.dirty) {
                state = 3;
            }
            switch (state) {
                case 1:
                    circleProgressBar.setVisibility(View.GONE);
                    // A downloaded row shows the wave only while it is the playing row. Its
                    // position is updated here, so onItemClicked can still redraw it after the
                    // list shifts.
                    if (MusicListPresenter.this.playingMusic != null && musicInfo.id == MusicListPresenter.this.playingMusic.id) {
                        MusicListPresenter.this.playingMusic.position = position;
                        imageView.setImageResource(R.drawable.ic_pause);
                        linearLayout.setVisibility(View.VISIBLE);
                        musicWaveView.setDisplayTime(this.timeOffset);
                        musicWaveView.setTotalTime(musicInfo.duration);
                        // Stretch the wave over the whole track and seed its bar heights with the track length
                        if (musicWaveView.displayTime != 0 && musicWaveView.totalTime != 0) {
                            // With totalTime 60000, displayTime 15000 and a field waveWidth of
                            // 300, the wave is 4 * 300 = 1200 px wide. With offsetX 20, width is
                            // 1240, and (1240 - 40) / 8 gives 150 bars.
                            int waveWidth = (int) ((float) musicWaveView.totalTime / musicWaveView.displayTime * musicWaveView.waveWidth);
                            int width = musicWaveView.offsetX * 2 + waveWidth;
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) musicWaveView.getLayoutParams();
                            layoutParams.width = width;
                            musicWaveView.setLayoutParams(layoutParams);
                            musicWaveView.contentWidth = width;
                            musicWaveView.contentHeight = layoutParams.height;
                            int barCount = (width - musicWaveView.offsetX * 2) / 8;
                            musicWaveView.amplitudes = new float[barCount];
                            // Seeding with the track length makes a track draw the same bars on
                            // every bind. Values below 0.25 are raised by 0.25, so every height
                            // falls between 0.25 and just under 1.
                            Random random = new Random();
                            random.setSeed(musicWaveView.totalTime);
                            for (int index = 0; index < barCount; index++) {
                                musicWaveView.amplitudes[index] = random.nextFloat();
                                float[] waveHeights = musicWaveView.amplitudes;
                                if (waveHeights[index] < 0.25F) {
                                    waveHeights[index] += 0.25F;
                                }
                            }
                            musicWaveView.invalidate();
                        }
                        musicHorizontalScrollView.setScrollViewListener(new ScrollListener(position, musicWaveView, currentView, durationView, musicInfo));
                        // Needs scrollPositions to have an entry at position, as addDatas
                        // provides. The wave returns to the offset stored for this row.
                        musicHorizontalScrollView.scrollTo(this.scrollPositions[position], 0);
                        return;
                    }
                    imageView.setImageResource(R.drawable.ic_play_text);
                    linearLayout.setVisibility(View.GONE);
                    musicHorizontalScrollView.setScrollViewListener(null);
                    return;
                // Not downloaded: the row is collapsed, with the play icon and no progress ring.
                case 2:
                    imageView.setImageResource(R.drawable.ic_play_text);
                    circleProgressBar.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    musicHorizontalScrollView.setScrollViewListener(null);
                    break;
                // Downloading: the ring shows process, and the use button is hidden but keeps its
                // space.
                case 3:
                    imageView.setImageResource(R.drawable.ic_play_text);
                    circleProgressBar.setVisibility(View.VISIBLE);
                    circleProgressBar.setProgress(musicInfo.process);
                    linearLayout.setVisibility(View.GONE);
                    musicHorizontalScrollView.setScrollViewListener(null);
                    buttonView.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        public void onBindViewHolder(SuperRecyclerHolder baseRecyclerHolder, int position, List payloads) {
            // A non-empty payload, such as "update", redraws only the state parts and leaves the
            // cover and text untouched.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(baseRecyclerHolder, position, payloads);
            } else {
                updateItemState(baseRecyclerHolder.getViewHolderHelper(), position, (ValueHolder) getItem(position));
            }
        }

        @Override
        public void addDatas(List list, boolean z) {
            super.addDatas(list, z);
            // The array always matches the data count, so each row has its own slot.
            this.scrollPositions = new int[getDataCount()];
        }

        public final void updateTimeText(MusicWaveView musicWaveView, TextView currentView, TextView durationView, int scrollX, int totalTime) {
            // Start time is the share of the scroll across the wave layout, times totalTime, and
            // the end adds timeOffset. For example, scrollX 300 of width 1200 with totalTime 60000
            // gives 15000 ms, shown as 00:15, and with timeOffset 15000 the end shows 00:30.
            // Binding passes 0, 0, which shows 00:00 and the window length.
            int startTime = (int) ((((float) scrollX) / ((float) musicWaveView.getMusicLayoutWidth())) * ((float) totalTime));
            int endTime = this.timeOffset + startTime;
            int startSeconds = startTime / 1000;
            currentView.setText(String.format("%1$02d:%2$02d", new Object[]{Integer.valueOf(startSeconds / 60), Integer.valueOf(startSeconds % 60)}));
            int endSeconds = endTime / 1000;
            durationView.setText(String.format("%1$02d:%2$02d", new Object[]{Integer.valueOf(endSeconds / 60), Integer.valueOf(endSeconds % 60)}));
        }
    }

    /**
     * Gives the poll view an effectively endless list by reporting Integer.MAX_VALUE items and
     * mapping each position back onto the real data.
     */
    public class MarqueeAdapter extends BaseRecyclerAdapter {

        public MarqueeAdapter(Context context, List<String> list) {
            super(context, R.layout.item_music_info, list);
        }

        @Override
        public void setItemData(ViewHolderHelper viewHolderHelper, int position, Object data) {
            viewHolderHelper.setText(R.id.tv_music_info, (String) data);
            viewHolderHelper.setTextColorRes(R.id.tv_music_info, R.color.colorBlack);
        }

        @Override
        public int getDataCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }

        // Endless list: positions wrap around the real data
        @Override
        public Object getItem(int position) {
            // With the ten titles onStart passes in, position 23 maps to index 3.
            return (String) getDatas().get(position % getDatas().size());
        }
    }
}
