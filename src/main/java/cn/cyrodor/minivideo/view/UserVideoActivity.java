/*
 * Shows the user's own videos through UserVideoListPresenter and keeps the list in step with RxBus
 * events posted elsewhere: shares, thumbs, comment additions and removals, and video deletions,
 * each keyed by the video's item_id. Every handler runs on the main thread and does nothing while
 * there is no presenter. Share and thumb events patch matching items in place and redraw them with
 * an "update" payload.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.view.View;

import app.home.model.VideoInfo;
import app.video.ui.HomeFragmentView;
import app.video.ui.UserVideoListPresenter;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;

/**
 * <br> ClassName:   UserVideoActivity
 * <br> Description: 我的视频
 */

public class UserVideoActivity extends BaseRefreshActivity<UserVideoListPresenter> implements HomeFragmentView {
    @Override
    public void initPresenter() {
        if (mPresenter != null) mPresenter.initPresenter(this);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        Bundle bundle = null;
        if (state == null) {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }

        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("我的视频");
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Subscribe(tags = {@Tag("/user/share/share")}, thread = ThreadMode.MAIN_THREAD)
    public void rxSharedChange(String value) {
        // The value must be a decimal video id. Every item with that id is updated, not just the
        // first.
        int vid = Integer.valueOf(value);
        if (mPresenter != null) {
            UserVideoListPresenter presenter = mPresenter;
            for (int i = 0; i < presenter.adapter.getDataCount(); i++) {
                VideoInfo info = (VideoInfo) presenter.adapter.getItem(i);
                if (vid == info.item_id) {
                    info.sharedDo();
                    presenter.adapter.notifyItemChanged(i, "update");
                }
            }
        }
    }

    @Subscribe(tags = {@Tag("/user/thumb/do")}, thread = ThreadMode.MAIN_THREAD)
    public void rxThumbChange(String value) {
        // The value packs id and count as "id_count"; for example, "15_3" gives video 15 and
        // passes 3 to thumbDo.
        String[] arr = value.split("_");
        int vid = Integer.valueOf(arr[0]);
        int count = Integer.valueOf(arr[1]);
        if (mPresenter != null) {
            UserVideoListPresenter presenter = mPresenter;
            for (int i = 0; i < presenter.adapter.getDataCount(); i++) {
                VideoInfo info = (VideoInfo) presenter.adapter.getItem(i);
                if (vid == info.item_id) {
                    info.thumbDo(count);
                    presenter.adapter.notifyItemChanged(i, "update");
                }
            }
        }
    }

    @Subscribe(tags = {@Tag("/comment/comment/add")}, thread = ThreadMode.MAIN_THREAD)
    public void rxCommentAdd(String value) {
        int vid = Integer.valueOf(value);
        // Comment changes go to the presenter with true for an added comment and false for a
        // removed one.
        if (mPresenter != null) mPresenter.updateCommentState(vid, true);
    }

    @Subscribe(tags = {@Tag("/comment/comment/del")}, thread = ThreadMode.MAIN_THREAD)
    public void rxCommentDel(String value) {
        int vid = Integer.valueOf(value);
        if (mPresenter != null) mPresenter.updateCommentState(vid, false);
    }

    @Subscribe(tags = {@Tag("/video/home/del")}, thread = ThreadMode.MAIN_THREAD)
    public void rxVideoDel(String value) {
        int vid = Integer.valueOf(value);
        if (mPresenter != null) {
            UserVideoListPresenter presenter = mPresenter;
            // Walking from the end keeps the indexes of unvisited items stable while matches are
            // removed, so every duplicate is removed.
            for (int i = presenter.adapter.getDataCount() - 1; i >= 0; i--) {
                VideoInfo info = (VideoInfo) presenter.adapter.getItem(i);
                if (vid == info.item_id) presenter.adapter.removeItem(i);
            }
            // Once no items remain, the presenter switches to its empty view.
            if (presenter.adapter.getDataCount() == 0) presenter.updateEmptyView();
        }
    }
}
