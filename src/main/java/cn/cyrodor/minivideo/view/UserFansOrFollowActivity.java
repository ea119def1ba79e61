/*
 * Shows a refreshable list of either followers or followed users. The integer "p0", read from
 * saved state or the launch extras, decides which: 0 sets the header title for fans, and 1 sets it
 * for my follows. The same value is handed to the presenter through getPageCount. Because useRxBus
 * returns true, the screen also listens on the "/user/follow/do" bus tag and updates the follow
 * flag on matching rows of the presenter's adapter.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.view.View;

import app.video.ui.FollowListPresenter;
import app.video.ui.PageCountView;
import app.home.model.UserSummary;

import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;

/**
 * 描述:我的关注 我的粉丝
 */
public class UserFansOrFollowActivity extends BaseRefreshActivity<FollowListPresenter> implements PageCountView {
    public int type;

    @Override
    public void initPresenter() {
        if (mPresenter != null)
            mPresenter.initPresenter(this);
    }

    @Override
    public boolean useRxBus() {
        return true;
    }

    @Override
    public void initView(Bundle s) {
        super.initView(s);
        // Saved state wins over intent extras. Missing extras fall back to an empty Bundle, so
        // type defaults to 0.
        if (s == null)
            s = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();

        type = s.getInt("p0", 0);
        switch (type) {
            case 0:
                headerContainer.setVisibility(View.VISIBLE);
                titleView.setText("粉丝");
                break;
            case 1:
                headerContainer.setVisibility(View.VISIBLE);
                titleView.setText("我的关注");
                break;
            // Any other type leaves the header and title as the base layout set them.
            default:
                break;
        }
    }

    @Override
    public int getPageCount() {
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outs) {
        // type is saved so a recreated screen reloads the same list kind.
        outs.putInt("p0", type);
        super.onSaveInstanceState(outs);
    }

    @Subscribe(tags =@Tag("/user/follow/do"),thread = ThreadMode.MAIN_THREAD)
    public void rxFollowChange(String arg){
        // The payload is "uid_state", so "42_1" sets is_follow to 1 on every row whose uid is 42.
        // A part that is not numeric throws NumberFormatException, and a payload without "_"
        // throws ArrayIndexOutOfBoundsException.
        String[] s=arg.split("_");
        int id=Integer.valueOf(s[0]);
        int ok=Integer.valueOf(s[1]);
        if (mPresenter != null) {
            // The loop does not stop at the first match, so duplicate rows for one uid are all
            // updated. The "update" payload lets the adapter do a partial rebind of each changed
            // row.
            for (int i =0;i<mPresenter.followAdapter.getDataCount();i++) {
                UserSummary user=(UserSummary) mPresenter.followAdapter.getItem(i);
                if(id==user.uid){
                    user.is_follow=ok;
                    mPresenter.followAdapter.notifyItemChanged(i,"update");
                }
            }
        }
    }

}
