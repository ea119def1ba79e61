/*
 * Runs a media picker screen. A background MediaLoader scan fills a four-column grid of local
 * media and a folder list shown in a popup. Tapping a grid item appends a copy of it to a
 * horizontal strip of chosen clips and also to CropSession.clips, and the import later reads that
 * second list. The strip's adapter keeps a running total duration and reports each change through
 * DurationListener to this presenter and its view. onStart wires all of this up and must run
 * before any of these callbacks fire; onDestroy cancels the scan, releases the crop instance and
 * shuts down the thumbnail executor.
 */
package app.video.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyrodor.library.media.WrapContentGridLayoutManager;
import cn.cyrodor.minivideo.view.CropImageActivity;
import cn.cyrodor.minivideo.view.CropVideoActivity;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.duanqu.transcode.NativeParser;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.BaseRecyclerDivider;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.adapter.listener.OnItemChildClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.utils.ToastUtils;

import app.main.decor.GridSpacingDecoration;
import app.ui.dialog.BaseDownloadDialog;
import common.util.text.builder.MessageFormatter;
import app.video.listener.image.ImageRequest;
import app.video.media.CleanupTask;
import app.video.media.ClipItem;
import app.video.media.CropSession;
import app.video.media.EditParamHolder;
import app.video.media.MediaFolder;
import app.video.media.MediaLoader;
import app.video.media.ThreadPoolHolder;

public class MediaSelectPresenter extends BaseListPresenter<SearchTabView>{

    /**
     * Copy of the strip's total duration, updated by DurationListener after each add or delete.
     */
    public long totalDuration = 0L;
    /**
     * Set together with selectedMedia when the thumbnail of a chosen clip is tapped, before the
     * GIF check, so a rejected GIF still updates both.
     */
    public int selectedIndex;
    /**
     * startIndex and endIndex are computed from params only when a clip is added to an empty
     * strip.
     */
    public int startIndex;
    public int endIndex;
    public ClipItem selectedMedia;

    /**
     * The grid highlight moves before the null check, so tapping an empty slot still highlights
     * it. loader.selected keeps only the first clip ever tapped. The real add happens in
     * loader.addListener.
     */
    @Override
    public void onItemClicked(int position) {

        ClipItem info = (ClipItem)mediaAdapter.getItem(position);

        if (mediaAdapter.selectedPosition != position) {
            mediaAdapter.selectedPosition = position;
            mediaAdapter.notifyItemChanged(position);
        }

        if (info == null) {
            return;
        }

        if (loader.selected == null) {
            loader.selected = info;
        }

        MediaLoader.MediaAddListener mediaAddListener = loader.addListener;
        if (mediaAddListener == null) {
            return;
        }

        mediaAddListener.onAdd(info);
    }

    public LinearLayout anchorView;
    public ThreadPoolHolder threadPoolHolder;

    @Override
    public int getLayoutType() {
        return -1;
    }

    /**
     * The order matters: the view handles and cropSession are set before the loader and adapters,
     * because the callbacks wired below use them.
     */
    @Override
    public void onStart() {
        super.onStart();

        anchorView = this.mView.getContainerLayout();
        selectedRecyclerView = this.mView.getResultList();
        // params is the EditParamHolder the view returns from getSearchBar. It supplies video
        // parameters and index calculations, and it is serialized as JSON for the crop screens.
        params = this.mView.getSearchBar();
        cropSession = new CropSession();
        cropSession.aliyunCrop = AliyunCropCreator.createCropInstance(mContext);
        cropSession.completeListener = new ImportCallback(this);

        loader = new MediaLoader(mContext, new JSONSupportImpl());
        threadPoolHolder = new ThreadPoolHolder(mContext);

        final View popup = View.inflate(mContext, R.layout.rv_folder_popup, null);

        final RecyclerView recycler = popup.findViewById(R.id.recycler_view);
        TextView cancel = (TextView)popup.findViewById(R.id.btn_cancel);
        // showFolderPopup toggles, so this cancel button closes the popup while it is showing.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderPopup();
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));

        folderAdapter = new FolderAdapter(mContext);
        // Closing the popup before the rescan means the lists refresh behind it; the scan's
        // onFinish then updates both adapters.
        folderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MediaFolder folder = (MediaFolder)folderAdapter.getItem(position);
                showFolderPopup();
                loader.scanFolder(folder);
            }
        });
        recycler.setAdapter(folderAdapter);
        // The adapters are given the loader's lists once and never a new list; onFinish below only
        // calls notifyDataSetChanged.
        folderAdapter.setDatas(loader.folders);

        folderPopup = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        folderPopup.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.white)));
        //设置点击外部可取消显示
        folderPopup.setOutsideTouchable(true);
        // Focusable, the popup takes the outside tap that dismisses it, so a tap on the anchor
        // does not open it again.
        folderPopup.setFocusable(true);
        // Any dismissal, including an outside tap, clears the flag and the anchor's activated
        // state, so showFolderPopup's toggle stays in step with what is on screen.
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                folderPopupShowing = false;
                anchorView.setActivated(false);
            }
        });

        loader.folderListener = new MediaLoader.FolderListener() {};

        mediaAdapter = new MediaAdapter(mContext,threadPoolHolder);
        // bindAdapter attaches the grid adapter to the base class's recyclerView, which gets 5dp
        // spacing and four columns below.
        bindAdapter(mediaAdapter,true);
        recyclerView.addItemDecoration(new GridSpacingDecoration(mActivity.getResources()
                .getDimensionPixelSize(R.dimen.dp_5),
                mActivity.getResources().getDimensionPixelSize(R.dimen.dp_5),
                true));

        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(mContext,4, LinearLayout.VERTICAL,false));

        mediaAdapter.setDatas(loader.mediaItems);

        // Only onFinish does anything: it refreshes the grid, the folder list and the empty view
        // once the scan ends.
        loader.scanListener = new MediaLoader.ScanListener() {

            @Override
            public void onStart(long count) {
            }

            @Override
            public void onUpdate(int total, int current, List<ClipItem> items) {
            }

            @Override
            public void onFinish(int count) {
                mediaAdapter.notifyDataSetChanged();
                folderAdapter.notifyDataSetChanged();
                updateEmptyView();
            }
        };

        // The mode is set before the scan task starts so the scan runs with it.
        loader.mode = 2;

        // The scan runs on the shared AsyncTask pool. A SecurityException from starting it shows a
        // short "no permission" toast instead of crashing.
        try {
            loader.scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (SecurityException ex) {
            ToastUtils.show(mContext,"没有权限");
        }

        loader.progressListener = new MediaLoader.ImportProgressListener() {
            @Override
            public void onProgress(int progress) {
            }
        };

        // Adds a fresh ClipItem copy to the strip, so changing the copy's duration or mime type
        // leaves the grid item untouched.
        loader.addListener = new MediaLoader.MediaAddListener() {
            @Override
            public void onAdd(ClipItem info) {

                final ClipItem clip = new ClipItem();
                clip.addTime = info.addTime;
                clip.mimeType = info.mimeType;

                // An animated GIF (frame count from getValue(4) above 1) is relabelled as video,
                // with getValue(3) divided by 1000 as its duration; for example, 2500000 gives
                // 2500. A single-frame GIF or any other image gets a fixed 3000. Only a lower-case
                // or upper-case "gif" suffix is checked.
                if (info.mimeType.startsWith("image")) {
                    if(info.filePath.endsWith("gif") || info.filePath.endsWith("GIF")) {
                        NativeParser parser = new NativeParser();
                        try {
                        parser.init(info.filePath);

                        int frames = Integer.parseInt(parser.getValue(4));
                        if (frames > 1) {
                            clip.mimeType = "video";
                            clip.duration = Integer.parseInt(parser.getValue(3)) / 1000;
                        } else {
                            clip.duration = 3000;
                        }
                        } finally {
                            // release and dispose run even when parseInt throws; the exception
                            // still leaves onAdd, and no clip is added.
                            parser.release();
                            parser.dispose();
                        }
                    } else {
                        clip.duration = 3000;
                    }
                } else {
                    clip.duration = info.duration;
                }

                clip.filePath = info.filePath;
                clip.id = info.id;
                clip.isSquare = info.isSquare;
                clip.thumbnailPath = info.thumbnailPath;
                clip.title = info.title;
                clip.type = info.type;
                // The start and end indexes come from the first clip added to an empty strip,
                // using the original item rather than the copy.
                if (selectedAdapter.getItemCount() == 0) {
                    startIndex = params.computeStartIndex(params.startMode);
                    endIndex = params.computeEndIndex(startIndex, params.endMode, info);
                }
                // The clip goes at the end of the strip, the total and its listener are updated,
                // and the same object is appended to cropSession.clips, so both lists keep the
                // same order.
                selectedAdapter.addData(selectedAdapter.getDataCount(), clip, true);
                selectedAdapter.totalDuration += clip.duration;
                if (selectedAdapter.listener != null) {
                    selectedAdapter.listener.onDurationChanged(selectedAdapter.totalDuration);
                }
                cropSession.clips.add(clip);
            }
        };

        selectedAdapter = new SelectedMediaAdapter(mContext,threadPoolHolder);
        selectedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View childView, final int position) {

                final ClipItem clip = (ClipItem)selectedAdapter.getItem(position);

                int id = childView.getId();
                // A thumbnail tap opens the matching crop screen with params as the "entrance"
                // JSON, using request code 1 for video and 2 for image. GIFs are refused with a
                // toast before params.clip changes.
                if (id == com.luck.picture.lib.R.id.iv_photo) {
                    selectedMedia = clip;
                    selectedIndex = position;
                    if(clip.filePath.endsWith("gif") || clip.filePath.endsWith("GIF")) {
                        Toast.makeText(mContext,"暂不支持GIF文件剪切",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    params.clip = clip;
                    if (clip.mimeType.startsWith("video")) {
                        Intent intent = new Intent(mContext,CropVideoActivity.class);
                        intent.putExtra("entrance", JSON.toJSONString(params));
                        mView.advanceForResult(intent, 1);
                    } else if (clip.mimeType.startsWith("image")) {
                        Intent intent = new Intent(mContext,CropImageActivity.class);
                        intent.putExtra("entrance", JSON.toJSONString(params));
                        mView.advanceForResult(intent, 2);
                    }
                } else if (id == com.yalantis.ucrop.R.id.iv_delete) {

                    // Only sureState 1 deletes. Any other value leaves the strip and the crop
                    // session as they were.
                    AlertDialog dialog = AlertDialog.newInstance("","确认删除这个视频吗","取消","确定",0);
                    dialog.setClickListener(new AlertDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(int sureState) {
                            if(sureState == 1) {
                                // The item is read again at the captured position when the dialog
                                // is confirmed. Its duration is subtracted, it is removed, and the
                                // new total is reported.
                                ClipItem selected = (ClipItem)selectedAdapter.getItem(position);
                                if (selected != null) {
                                    selectedAdapter.totalDuration -= selected.duration;
                                    selectedAdapter.getDatas().remove(position);
                                    selectedAdapter.notifyDataSetChanged();

                                    if(selectedAdapter.listener != null){
                                        selectedAdapter.listener.onDurationChanged(selectedAdapter.totalDuration);
                                    }
                                }
                                // This runs even when the re-read item is null, and it uses the
                                // clip captured at tap time.
                                cropSession.removeClip(clip);
                            }
                        }
                    });
                    dialog.show(mView.getMyFragmentManager(),"alert");
                }
            }
        });

        // The listener stores the total on the presenter first, so totalDuration stays current
        // even when no view is attached.
        selectedAdapter.listener = new DurationListener() {

            @Override
            public void onDurationChanged(long duration) {

                totalDuration = duration;
                if(MediaSelectPresenter.this.mView != null) {
                    MediaSelectPresenter.this.mView.setVideoDuration(duration,true);
                }
            }
        };
        selectedRecyclerView.setAdapter(selectedAdapter);

        // The strip has 5dp white gaps between items and 15dp at both ends.
        final BaseRecyclerDivider divider = new BaseRecyclerDivider(true, (int) mContext.getResources().getDimension(R.dimen.dp_5));
        divider.setEdgeDivider((int) mContext.getResources().getDimension(R.dimen.dp_15));
        divider.setColor(ContextCompat.getColor(mContext, R.color.colorWhite));

        selectedRecyclerView.addItemDecoration(divider);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));

        // The helper lets chosen clips be reordered by long-press drag; swiping is off.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.Callback() {

                    @Override
                    public boolean isLongPressDragEnabled() {
                        return true;
                    }

                    @Override
                    public boolean isItemViewSwipeEnabled() {
                        return false;
                    }

                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        // Swipe flags are given, but isItemViewSwipeEnabled returns false, so only
                        // the left, right, up and down drags take effect.
                        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
                    }

                    // Swaps the adapter's list and then the crop session's list. The second swap
                    // is skipped when the positions are equal or either one is past the end of
                    // cropSession.clips, which keeps Collections.swap from throwing
                    // IndexOutOfBoundsException.
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        //得到当拖拽的viewHolder的Position
                        SuperRecyclerHolder objFrom = (SuperRecyclerHolder) viewHolder;
                        SuperRecyclerHolder objTo = (SuperRecyclerHolder) target;
                        int posFrom = objFrom.getAdapterPosition();
                        int posTo = objTo.getAdapterPosition();
                        //交换数据，并更新adapter
                        Collections.swap(selectedAdapter.getDatas(),posFrom,posTo);
                        selectedAdapter.notifyItemMoved(posFrom,posTo);

                        int from = viewHolder.getAdapterPosition();
                        int to = target.getAdapterPosition();
                        if (from != to && from < cropSession.clips.size() && to < cropSession.clips.size()) {
                            Collections.swap(cropSession.clips, from, to);
                        }

                        return false;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    }
                });
        //通过itemTouchHelper和RecyclerView关联起来
        itemTouchHelper.attachToRecyclerView(selectedRecyclerView);
    }

    /**
     * The cleanup task is queued before the scan is cancelled. cancel(false) does not interrupt a
     * scan already running, but AsyncTask then calls onCancelled in place of onPostExecute.
     * Clearing the session listeners releases the ImportCallback and its link to this presenter.
     * The executor shutdown at the end refuses new thumbnail jobs and lets queued ones finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        new CleanupTask(loader).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        AsyncTask scanTask = loader.scanTask;
        if (scanTask != null) {
            scanTask.cancel(false);
        }

        AliyunICrop aliyunCrop = cropSession.aliyunCrop;
        if (aliyunCrop != null) {
            aliyunCrop.dispose();
            cropSession.aliyunCrop = null;
        }
        if (cropSession.cropListener != null) {
            cropSession.cropListener = null;
        }
        if (cropSession.completeListener != null) {
            cropSession.completeListener = null;
        }
        ((ExecutorService) threadPoolHolder.executor).shutdown();
    }

    public MediaAdapter mediaAdapter;
    public SelectedMediaAdapter selectedAdapter;
    public FolderAdapter folderAdapter;

    /**
     * Set by showFolderPopup when it shows the popup and cleared by the dismiss listener.
     */
    public boolean folderPopupShowing;
    public PopupWindow folderPopup;
    /**
     * Not assigned here; ImportCallback dismisses it when it is non-null.
     */
    public BaseDownloadDialog progressIndicator;
    public RecyclerView selectedRecyclerView;
    public MediaLoader loader;
    public EditParamHolder params;
    public CropSession cropSession;
    /**
     * Row 0 always shows the fixed camera-roll label, whatever its dirName; every other row shows
     * the folder's dirName.
     */
    public class FolderAdapter extends BaseRecyclerAdapter {

        public FolderAdapter(Context context) {
            super(context, R.layout.rv_item_folder, null);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object dataObj) {

            MediaFolder folder = (MediaFolder)dataObj;

            if (position == 0) {
                helper.setText(R.id.text, "相机胶卷");
            } else {
                helper.setText(R.id.text, folder.dirName);
            }
        }
    }

    /**
     * Returns early once the activity is destroyed (isDestroyed needs API 17). When the popup is
     * showing, dismissing it leaves the flag reset to the dismiss listener, and the return skips
     * the flip at the end. Below Android N the popup drops down from the anchor. From N on it is
     * placed at x 0, just under the anchor's screen position: an anchor at y 200 with height 48
     * puts the popup top at 248.
     */
    @TargetApi(17)
    public void showFolderPopup() {
        if (mActivity.isDestroyed()) {
            return;
        }

        if (folderPopupShowing) {
            folderPopup.dismiss();
            return;
        } else {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                folderPopup.showAsDropDown(anchorView);
            } else{
                int[] location = new int[2] ;
                anchorView.getLocationOnScreen(location) ;
                int x = location[0];//得到view的左上角的x轴坐标值
                int y = location[1];//得到view的左上角的Y轴坐标值
                folderPopup.showAtLocation(anchorView,Gravity.NO_GRAVITY,0,y + anchorView.getHeight());
            }
        }
        folderPopupShowing = !folderPopupShowing;
        anchorView.setActivated(folderPopupShowing);
    }

    /**
     * selectedPosition marks the highlighted grid cell. onItemClicked sets it, and so does
     * indexOf.
     */
    public class MediaAdapter extends BaseRecyclerAdapter{

        public int selectedPosition = 0;
        public ThreadPoolHolder holder;

        public MediaAdapter(Context context,ThreadPoolHolder threadPoolHolder) {
            super(context, R.layout.rv_item_media, null);
            this.holder = threadPoolHolder;
        }

        /**
         * Linear search by id; a null clip searches for id -1. The result, or -1 when nothing
         * matches, also becomes selectedPosition, and that position is notified.
         */
        public int indexOf(ClipItem video) {
            int index = -1;
            int videoID = video == null ? -1 : video.id;
            for (int i=0; i<getDataCount(); i++) {
                if (((ClipItem)getItem(i)).id == videoID) {
                    index = i;
                    break;
                }
            }
            if (selectedPosition != index) {
                selectedPosition = index;
                notifyItemChanged(index);
            }
            return index;
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object dataObj) {

            ClipItem mediaInfo = (ClipItem)dataObj;
            ImageView icon = (ImageView)helper.getView(R.id.icon);
            TextView duration = (TextView)helper.getView(R.id.txt_duration);

            String imagePath = mediaInfo.thumbnailPath;

            if (imagePath != null && MessageFormatter.check(imagePath)) {
                imagePath = MessageFormatter.prefix("file://").append(mediaInfo.thumbnailPath).toString();

                ImageRequest request = new ImageRequest();
                request.load(icon.getContext(),imagePath);
                request.target.into(icon);
            } else {
                icon.setImageDrawable(new ColorDrawable(Color.GRAY));
                holder.loadThumbnail(mediaInfo.type,mediaInfo.id, 0, new BitmapSetCallback(this, mediaInfo, icon));
            }

            // A duration of 0 hides the label, which is how images with no duration appear.
            int ms = mediaInfo.duration;
            if (ms == 0) {
                duration.setVisibility(View.GONE);
            } else {
                duration.setVisibility(View.VISIBLE);
                if (ms == 0) {
                    duration.setText("00:00");
                } else {
                    // ms now holds whole seconds, rounded: 65400 becomes 65, which shows as 01:05.
                    // Only minutes within the hour are shown, so 3725 shows as 02:05.
                    ms = Math.round(ms / 1000f);
                    int hour = ms / 3600;
                    int minute = (ms % 3600) / 60;
                    int second = ms % 60;
                    String durationText = String.format("%1$02d:%2$02d",minute,second);
                    duration.setText(String.format(durationText));
                }
            }
        }

    }

    /**
     * totalDuration is kept in ms by the presenter, which adds on each append and subtracts on
     * each delete; listener reports every change.
     */
    public class SelectedMediaAdapter extends BaseRecyclerAdapter{

        public DurationListener listener;
        public long totalDuration; // in ms

        public ThreadPoolHolder threadPools;

        public SelectedMediaAdapter(Context context,ThreadPoolHolder threadPoolHolder) {
            super(context, R.layout.rv_item_selected_mediainfo, null);
            this.threadPools = threadPoolHolder;
        }

        /**
         * Unlike the grid, the duration label is always shown, so a duration of 0 reads "00:00"
         * and 3000 reads "00:03". Both the thumbnail and the delete button are registered so that
         * their taps reach the presenter's onItemChildClick.
         */
        @Override
        public void setItemData(ViewHolderHelper helper, final int position, Object dataObj) {

            ClipItem mediaInfo = (ClipItem)dataObj;
            ImageView icon = (ImageView)helper.getView(com.luck.picture.lib.R.id.iv_photo);
            TextView duration = (TextView)helper.getView(R.id.tv_duration);

            String imagePath = mediaInfo.thumbnailPath;

            if (imagePath != null && MessageFormatter.check(imagePath)) {
                imagePath = MessageFormatter.prefix("file://").append(mediaInfo.thumbnailPath).toString();
                ImageRequest request = new ImageRequest();
                request.load(icon.getContext(),imagePath);
                request.target.into(icon);
            } else {
                icon.setImageDrawable(new ColorDrawable(Color.GRAY));
                threadPools.loadThumbnail(mediaInfo.type, mediaInfo.id, 0, new BitmapLoadCallback(this, mediaInfo, icon));
            }

            int seconds = Math.round(mediaInfo.duration / 1000f);
            int hour = seconds / 3600;
            String str = String.format("%1$02d:%2$02d", (seconds % 3600) / 60, (seconds % 60));
            duration.setText(str);
            helper.setItemChildClickListener(com.luck.picture.lib.R.id.iv_photo);
            helper.setItemChildClickListener(com.yalantis.ucrop.R.id.iv_delete);
        }
    }

    /**
     * Receives the strip's total duration in ms after each add or delete.
     */
    public interface DurationListener {
        void onDurationChanged(long duration);
    }
}
