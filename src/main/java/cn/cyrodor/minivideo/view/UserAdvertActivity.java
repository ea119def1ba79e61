/*
 * Refresh-list screen for the user's adverts that keeps its VideoInfo rows in step with bus events
 * from other screens. Each handler runs on the main thread and parses a video id from the message
 * string. Comment events go to the presenter, while delete, share and thumb events edit the
 * presenter's adapter directly and redraw the rows they change. useRxBus returns true for these
 * subscriptions.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;

import app.home.model.VideoInfo;
import app.video.ui.UserAdvertPresenter;
import app.video.ui.UserAdvertView;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;

public class UserAdvertActivity extends BaseRefreshActivity<UserAdvertPresenter> implements UserAdvertView {

    @Override
    public void initPresenter() {
        if (mPresenter != null) mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The title comes from "p0" in the saved state when present, otherwise from the launch
        // extras. If neither supplies it, an empty bundle yields the default title.
        if (savedInstanceState == null || !savedInstanceState.containsKey("p0")) {
            if(getIntent().getExtras() == null) savedInstanceState = new Bundle(); else savedInstanceState = getIntent().getExtras();
        }
        String title = savedInstanceState.getString("p0", "我的广告");
        setTitleText(title);
    }

    @Subscribe(tags = {@Tag("/comment/comment/add")}, thread = ThreadMode.MAIN_THREAD)
    public void rxCommentAdd(String msg) {
        // The message must be a decimal id; anything else makes Integer.valueOf throw
        // NumberFormatException inside the handler.
        int videoId = Integer.valueOf(msg);
        if (mPresenter != null) mPresenter.updateCommentState(videoId, true);
    }

    @Subscribe(tags = {@Tag("/comment/comment/del")}, thread = ThreadMode.MAIN_THREAD)
    public void rxCommentDel(String msg) {
        int videoId = Integer.valueOf(msg);
        if (mPresenter != null) mPresenter.updateCommentState(videoId, false);
    }

    @Subscribe(tags = {@Tag("/video/home/del")}, thread = ThreadMode.MAIN_THREAD)
    public void rxVideoDel(String msg) {
        int videoId = Integer.valueOf(msg);
        if (mPresenter != null) {
            UserAdvertPresenter presenter = mPresenter;
            // The loop runs from the end, so removing an item skips no row.
            for (int i = presenter.adapter.getDataCount() - 1; i >= 0; i--) {
                if (videoId == ((VideoInfo) presenter.adapter.getItem(i)).item_id) {
                    presenter.adapter.removeItem(i);
                }
            }
            // Once the last row is gone, the presenter switches the list to its empty view.
            if (presenter.adapter.getDataCount() == 0) {
                presenter.updateEmptyView();
            }
        }
    }

    @Subscribe(tags = {@Tag("/user/share/share")}, thread = ThreadMode.MAIN_THREAD)
    public void rxSharedChange(String msg) {
        int videoId = Integer.valueOf(msg);
        if (mPresenter != null) {
            UserAdvertPresenter presenter = mPresenter;
            // Every row whose item_id matches is updated, not just the first. The "update" payload
            // is passed to the adapter's bind call for that row.
            for (int i = 0; i < presenter.adapter.getDataCount(); i++) {
                VideoInfo item = (VideoInfo) presenter.adapter.getItem(i);
                if (videoId == item.item_id) {
                    item.sharedDo();
                    presenter.adapter.notifyItemChanged(i, "update");
                }
            }
        }
    }

    @Subscribe(tags = {@Tag("/user/thumb/do")}, thread = ThreadMode.MAIN_THREAD)
    public void rxThumbChange(String msg) {
        // The message has the form id_state: for "42_1", every row with item_id 42 gets
        // thumbDo(1). A message without an underscore throws on data[1].
        String[] data = msg.split("_");
        int videoId = Integer.valueOf(data[0]);
        int state = Integer.valueOf(data[1]);
        if (mPresenter != null) {
            UserAdvertPresenter presenter = mPresenter;
            for (int i = 0; i < presenter.adapter.getDataCount(); i++) {
                VideoInfo item = (VideoInfo) presenter.adapter.getItem(i);
                if (videoId == item.item_id) {
                    item.thumbDo(state);
                    presenter.adapter.notifyItemChanged(i, "update");
                }
            }
        }
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

}
