/*
 * Sets up a video list screen from five launch or saved arguments, and acts as the CommentView
 * that VideoListPresenter reads those arguments from. Clicks on the title bar and the comment
 * entry are handled here, and the comment click opens an input dialog for the video at the list's
 * current position. RxBus handlers parse underscore-separated or plain integer messages and pass
 * them to presenter update methods, and each is skipped when no presenter exists. onResume and
 * onPause keep the screen awake and report visibility to the presenter as a matching pair.
 * onSaveInstanceState writes the same keys that initView reads, so a recreated activity gets its
 * arguments back.
 */
package cn.cyrodor.minivideo.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.home.model.VideoInfo;
import app.video.ui.VideoListPresenter;
import app.video.ui.CommentInputCallback;
import app.video.ui.CommentView;
import app.video.ui.ListPresenter;
import app.net.HttpClient;
import app.ui.dialog.BaseSizedDialog;

import cn.cyrodor.library.video.AlivcVideoListView;
import cn.cyrodor.library.widget.LoadingView;
import org.lorsanex.footstone.R;
import cn.cyrodor.minivideo.view.dialog.CommentInputDialog;
import cn.cyrodor.minivideo.view.dialog.ShareDownloadDialog;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.ScreenUtils;

/**
 * 视频播放界面
 */
public class VideoActivity extends ActionBarActivity<VideoListPresenter>
        implements CommentView {

    @BindView(R.id.title_layout)
    public LinearLayout titleLayout;
    @BindView(R.id.title_name)
    public TextView titleName;
    @BindView(R.id.title_action)
    public TextView titleAction;
    @BindView(R.id.rv_type_video)
    public RecyclerView rvMainType;
    @BindView(R.id.rv_video_set)
    public RecyclerView rvVideoSet;
    @BindView(R.id.tv_comment)
    public TextView tvComment;
    @BindView(R.id.tv_prohibit_comment)
    public TextView tvProhibitComment;
    @BindView(R.id.fl_comment)
    public FrameLayout flComtent;
    @BindView(R.id.loading_view)
    public LoadingView loadingView;


    /**
     * Launch arguments are read in initView from keys p0 to p4 and written back under the same
     * keys in onSaveInstanceState. The presenter reaches them through the CommentView getters at
     * the end of the class.
     */
    public String typeName;
    public int itemId;
    public int position;
    public int tabIndex;
    public String title;


    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Saved state takes precedence over intent extras. When neither exists an empty Bundle is
        // used, so every read below falls back to its default: typeName and title become empty,
        // position becomes 1, and itemId and tabIndex become 0.
        Bundle args = savedInstanceState;
        if (args == null) {
            if (getIntent().getExtras() == null) {
                args = new Bundle();
            } else {
                args = getIntent().getExtras();
            }
        }
        typeName = args.getString("p0", "");
        itemId = args.getInt("p1", 0);
        position = args.getInt("p2", 1);
        tabIndex = args.getInt("p3", 0);
        title = args.getString("p4", "");
        // From Lollipop on, top padding equal to the status bar height keeps the title row below
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        titleName.setVisibility(View.VISIBLE);
        // typeName picks the title style. Any value not listed, including the empty default,
        // leaves the title visible with its text unchanged.
        switch (typeName) {
            case "search": //搜索结果
                // For example, a title of cat yields cat in double quotes followed by the
                // related-videos suffix.
                titleName.setText(new StringBuilder("\"").append(title).append("\" 相关视频").toString());
                break;
            case "hot"://热搜视频
                titleName.setText("热搜视频");
                break;
            case "newest"://最新发布
                // For this type the category list replaces the text title.
                rvMainType.setVisibility(View.VISIBLE);
                titleName.setVisibility(View.GONE);
                break;
            case "train": //培训百科
                titleName.setText(title);
                // Only this type shows the action button, and clicking it toggles the episode list
                // rvVideoSet in onClick.
                titleAction.setText("选集");
                titleAction.setVisibility(View.VISIBLE);
                break;
            case "discover"://发现
                titleName.setVisibility(View.GONE);
                break;
            case "topic": //话题标签
                titleName.setText(new StringBuilder("#").append(title).append("# 相关视频").toString());
                break;
            case "advertise":
            case "video":
            case "user":
                titleName.setText(title);
                break;
        }

    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public void initPresenter() {
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public boolean useLightMode() {
        return false;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_video;
    }

    /**
     * This one handler serves the three clicks bound by VideoActivity_ViewBinding. It returns
     * before any branch runs when isCanClick rejects the view.
     */
    @OnClick({R.id.title_back, R.id.title_action, R.id.tv_comment})
    @Override
    public void onClick(View v) {
        if (!isCanClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_back:
                exit();
                break;
            case R.id.title_action:
                if (rvVideoSet.getVisibility() == View.VISIBLE) {
                    rvVideoSet.setVisibility(View.GONE);
                } else {
                    rvVideoSet.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_comment: {
                VideoListPresenter presenter = mPresenter;
                // The handler stops here when checkLogin returns false. Otherwise the dialog
                // targets the video now showing.
                if (!HttpClient.checkLogin(presenter.mView.getMyFragmentManager())) {
                    break;
                }
                int currentPosition = presenter.videoListView.getCurrentPosition();
                // The adapter item at the list's current position must be a VideoInfo, and its
                // item_id becomes the comment target.
                int videoItemId = ((VideoInfo) presenter.adapter.getItem(currentPosition)).item_id;
                // The order passed to createArgs is action type, item type, item id, list
                // position, then the presenter's inputContent.
                Object[] dialogArgs = {"comment", "video", videoItemId, currentPosition, presenter.inputContent};
                CommentInputDialog dialog = new CommentInputDialog();
                dialog.setArguments(BaseSizedDialog.createArgs(dialogArgs));
                // Content changes in the dialog are reported through a callback bound to the same
                // presenter.
                dialog.setOnContentChangeListener(new CommentInputCallback(presenter));
                dialog.showDialog(presenter.mView.getMyFragmentManager(), "Input");
                // The same action type, item type and id are also set directly on the dialog after
                // it is shown.
                dialog.actionType = "comment";
                dialog.itemType = "video";
                dialog.itemId = videoItemId;
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expects event_itemId_itemType with integer parts. Only messages with exactly three parts are
     * read, and only event 1 acts: 1_42_3 opens the share and download dialog for item 42 with
     * type 3.
     */
    @Subscribe(tags = {@Tag("VideoInfo")}, thread = ThreadMode.MAIN_THREAD)
    public void rxVideoShare(String message) {
        String[] set = message.split("_");
        if (set != null && set.length == 3) {
            int event = Integer.valueOf(set[0]);
            switch (event) {
                case 1://视频分享
                    int itemId = Integer.valueOf(set[1]);
                    int itemType = Integer.valueOf(set[2]);
                    Object[] dialogArgs = {itemId, itemType};
                    ShareDownloadDialog dialog = new ShareDownloadDialog();
                    dialog.setArguments(BaseSizedDialog.createArgs(dialogArgs));
                    dialog.showDialog(getSupportFragmentManager(), "Download");
                    break;
            }
        }
    }


    /**
     * 关注/取关
     *
     * @param message 用户ID_关注标识
     */
    @Subscribe(tags = {@Tag("/user/follow/do")}, thread = ThreadMode.MAIN_THREAD)
    public void rxFollowChange(String message) {
        // Expects userId_flag, and both parts must be present and be integers. For example, 7_1
        // calls updateFollow(7, 1).
        String[] set = message.split("_");
        int userID = Integer.valueOf(set[0]);
        int follow = Integer.valueOf(set[1]);
        if (mPresenter != null) {
            mPresenter.updateFollow(userID, follow);
        }
    }

    /**
     * 添加评论
     *
     * @param message ID
     */
    @Subscribe(tags = {@Tag("/comment/comment/add")}, thread = ThreadMode.MAIN_THREAD)
    public void rxCommentAdd(String message) {
        // The whole message is the item id. The true flag marks this as an addition, and
        // rxCommentDel passes false for a removal.
        int itemID = Integer.valueOf(message);
        if (mPresenter != null) {
            mPresenter.updateCommentCount(itemID, true);
        }
    }

    @Subscribe(tags = {@Tag("/comment/comment/del")}, thread = ThreadMode.MAIN_THREAD)
    public void rxCommentDel(String message) {
        int itemID = Integer.valueOf(message);
        if (mPresenter != null) {
            mPresenter.updateCommentCount(itemID, false);
        }
    }

    /**
     * 分享完成
     *
     * @param message ID
     */
    @Subscribe(tags = {@Tag("/user/share/share")}, thread = ThreadMode.MAIN_THREAD)
    public void rxSharedChange(String message) {
        int itemID = Integer.valueOf(message);
        if (mPresenter != null) {
            mPresenter.updateShareCount(itemID);
        }
    }

    /**
     * 点赞状态更新
     *
     * @param message ID_状态
     */
    @Subscribe(tags = {@Tag("/user/thumb/do")}, thread = ThreadMode.MAIN_THREAD)
    public void rxThumbChange(String message) {
        // Uses the same id_state format as follow messages. For example, 12_0 calls
        // updateThumb(12, 0).
        String[] set = message.split("_");
        int itemID = Integer.valueOf(set[0]);
        int state = Integer.valueOf(set[1]);
        if (mPresenter != null) {
            mPresenter.updateThumb(itemID, state);
        }
    }

    /**
     * 处理网络状态变化
     */
    @Subscribe(tags = {@Tag("android.net.conn.CONNECTIVITY_CHANGE")}, thread = ThreadMode.MAIN_THREAD)
    public void rxNetwotkChange(String message) {
        // The message text is ignored. A reload happens only when the network is connected and the
        // list's last load failed, so a working list is not reloaded on every connectivity change.
        if (mPresenter != null) {
            ListPresenter presenter = mPresenter;
            if (NetUtils.isConnected()) {
                AlivcVideoListView videoListView = presenter.videoListView;
                if (videoListView.loadFailed) {
                    videoListView.reload();
                }
            }
        }
    }

    /**
     * 用户设置改变
     */
    @Subscribe(tags = {@Tag("/user/index/usersetting")}, thread = ThreadMode.MAIN_THREAD)
    public void rxUserSettingChange(String message) {
        // Any settings change refreshes the presenter, and the message content is not used.
        if (mPresenter != null) {
            mPresenter.refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys and types must match the reads in initView, or a recreated activity falls back to
        // the defaults.
        outState.putString("p0", typeName);
        outState.putInt("p1", itemId);
        outState.putInt("p2", position);
        outState.putInt("p3", tabIndex);
        outState.putString("p4", title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        // The screen stays awake only between onResume and onPause, which clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mPresenter != null) {
            mPresenter.onVisibilityChanged(true);
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mPresenter != null) {
            mPresenter.onVisibilityChanged(false);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // The presenter's loadingView can be null, so it is checked before hiding.
        if (mPresenter != null && mPresenter.loadingView != null) {
            mPresenter.loadingView.hide();
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void updateCommentState(boolean isLoading) {
        // UI updates are skipped once the activity reference is null or the activity is finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        tvComment.setText("");
        // While loading, the prohibit label replaces the comment entry, and because the entry is
        // GONE it receives no taps. The entry text is cleared in both cases.
        if (isLoading) {
            tvProhibitComment.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.GONE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
            tvProhibitComment.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCommentText(String message) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        tvComment.setText(message);
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public String getVideoType() {
        return typeName;
    }

    @Override
    public LoadingView getLoadingView() {
        return loadingView;
    }

    /**
     * Returns the episode list that the train title action toggles.
     */
    @Override
    public RecyclerView getTrainDayView() {
        return rvVideoSet;
    }

    @Override
    public RecyclerView getCategoryView() {
        return rvMainType;
    }

    @Override
    public String getCategoryName() {
        return title;
    }

    @Override
    public int getSelectedIndex() {
        return tabIndex;
    }

    /**
     * The page number is the position argument, which defaults to 1.
     */
    @Override
    public int getPage() {
        return position;
    }

    @Override
    public FrameLayout getContainer() {
        return flComtent;
    }

}
