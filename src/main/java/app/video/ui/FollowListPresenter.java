/*
 * Pages a fans list or a follow list from /user/follow/list into a recycler adapter and lets the
 * user follow or unfollow from each row. listType is read from the view's page count on start and
 * picks both the request type and the button style. pageNo is shared by refresh, load-more and the
 * request callback, which rolls it back when a later page fails. onStart builds and binds the
 * adapter, then calls onFinish, which resets to page 1 and loads. A follow change goes through
 * HttpClient.followUser, or is stored in SharedUtils when offline; each success is broadcast on
 * RxBus.
 */
package app.video.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.ToastUtils;

import common.support.AppHelper;
import app.home.model.UserSummary;
import app.net.HttpClient;
import app.net.ResultCallback;
import support.data.map.util.MapHelper;

public class FollowListPresenter extends BaseListFragment<PageCountView> {

    /**
     * 0 requests "my_fans"; any other value requests "my_follow", both for loading and for follow
     * calls.
     */
    public int listType;
    public FollowAdapter followAdapter;
    /**
     * 1-based page of the next request; raised before a load-more and lowered again if that page
     * fails.
     */
    public int pageNo = 1;

    @Override
    public void onItemClicked(int position) {

        UserSummary user = (UserSummary) followAdapter.getItem(position);
        HttpClient.navigate(mView, user.uid);
    }

    @Override
    public void startLoadMore() {

        super.startLoadMore();
        // Incremented before the request, so the callback sees the page being loaded and can tell
        // page 1 from later pages.
        pageNo += 1;
        loadFollowList();
    }

    @Override
    public void startRefresh() {

        super.startRefresh();
        pageNo = 1;
        loadFollowList();
    }

    public void loadFollowList() {

        String type = listType == 0 ? "my_fans" : "my_follow";
        ResultCallback<List<UserSummary>> callback = new ResultCallback<List<UserSummary>>(null) {

            @Override
            public void onSuccess(List<UserSummary> result) {

                // Page 1 replaces the list: it ends the refresh, shows the loading-more footer
                // only when rows arrived, and clears old rows before the new ones are appended.
                if (pageNo == 1) {

                    endRefresh();
                    if (result.size() > 0) followAdapter.setFooterView(R.layout.layout_loading_more);
                    else followAdapter.setFooterView(null);
                    followAdapter.clearDatas();
                }
                followAdapter.notifyDataChangedAfterLoadMore(result);
            }

            @Override
            public void onError(String message) {

                super.onError(message);
                showMessage(message);
                if (pageNo == 1) endRefresh();
                else {

                    endLoadMore();
                    // Undoes the increment from startLoadMore, e.g. a failed page 3 sets pageNo
                    // back to 2, so the next load-more asks for page 3 again.
                    pageNo -= 1;
                }
            }

            @Override
            public void onFinish() {

                onFinishAsync();
                // Updates the empty view once the request finishes, after the adapter has its new
                // rows.
                FollowListPresenter.this.updateEmptyView();
            }
        };
        LinkedHashMap<String, Object> params = MapHelper.newMap("type", type);
        // Pages by pageNo with 10 items per page, under the keys "page" and "limit".
        MapHelper.putPaging(pageNo, params, "page", 10, "limit");
        HttpClient.post("/user/follow/list", params, callback);
    }

    @Override
    public void onStart() {

        super.onStart();
        // Read before the adapter is built, because bindFollowButton and loadFollowList both
        // branch on it.
        listType = mView.getPageCount();
        followAdapter = new FollowAdapter(mActivity);
        bindAdapter(followAdapter, true);
        // onFinish performs the first load at page 1.
        onFinish();
    }

    @Override
    public void onItemChildClicked(View childView, int position) {

        final UserSummary user = (UserSummary) followAdapter.getItem(position);
        int viewId = childView.getId();
        // Only the row's button reacts. In the fans list only a user not yet followed can be
        // followed; in the follow list the button toggles in both directions.
        if (viewId == R.id.button) {

            if (listType == 0) {

                if (user.is_follow == 0) follow(user.uid, user.is_follow);
            } else {

                if (user.is_follow == 0) follow(user.uid, user.is_follow);
                else follow(user.uid, user.is_follow);
            }
        }
    }

    public final void follow(final int userId, final int isFollow) {

        // The target state is the inverse of the current one: 1 becomes 0, any other value becomes
        // 1.
        final int followStatus;
        if (isFollow == 1) followStatus = 0;
        else followStatus = 1;
        if (!HttpClient.isNetworkAvailable()) {

            // Offline, the wanted change is saved as "userId_status", e.g. user 7 being followed
            // gives "7_1", and no request is sent.
            SharedUtils.put("/user/follow/do", userId + "_" + followStatus);
            return;
        }
        String type = listType == 0 ? "my_fans" : "my_follow";
        HttpClient.followUser(type, userId, followStatus, new ResultCallback<String>(followStatus) {

            @Override
            public void onRequestStart() {

                onStartAsync();
            }

            @Override
            public void onSuccess(String result) {

                // The reply is parsed as a String-to-Integer map; its is_follow value, not
                // followStatus, chooses the toast.
                Map<String, Integer> map = JSON.parseObject(result, new FollowMapType());
                Integer answerFollow = map.get("is_follow");
                if (answerFollow == 0) ToastUtils.show(mContext, "取消关注成功");
                else ToastUtils.show(mContext, "关注成功");
                // Broadcasts the same "userId_status" form used by the offline store, e.g. "7_1".
                RxBus.get().post("/user/follow/do", userId + "_" + followStatus);
            }

            @Override
            public void onError(String message) {

                super.onError(message);
                ToastUtils.show(mContext, message);
            }

            @Override
            public void onFinish() {

                onFinishAsync();
            }
        });
    }

    @Override
    public boolean getPageType() {

        return false;
    }

    @Override
    public boolean hasScrollListener() {

        return false;
    }

    @Override
    public boolean getRecyclerView() {

        return false;
    }

    @Override
    public void onFinish() {

        // Resets to page 1 and starts a full reload with the loading state shown.
        onStartAsync();
        pageNo = 1;
        onStartAsync();
        loadFollowList();
    }

    /**
     * Adapter for list_follow rows; as an inner class it reads listType and the presenter's
     * context.
     */
    public class FollowAdapter extends BaseRecyclerAdapter {

        public FollowAdapter(Activity activity) {

            super(activity, R.layout.list_follow);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object data) {

            UserSummary userInfo = (UserSummary) data;
            AppHelper.loadImage(FollowListPresenter.this.mActivity, userInfo.getShowAvatar(), (ImageView) helper.getView(R.id.avatar), R.drawable.ic_avatar_default);
            helper.setText(R.id.name, userInfo.getShowName());
            helper.setText(R.id.info, "粉丝 " + userInfo.follow_total);
            bindFollowButton(helper, userInfo);

            // Registers the button for child clicks, which reach onItemChildClicked with the row
            // position.
            helper.setItemChildClickListener(R.id.button);
        }

        public final void bindFollowButton(ViewHolderHelper helper, UserSummary user) {

            TextView textView = (TextView) helper.getView(R.id.button);
            // In the fans list the button is styled by is_follow and then hidden; in the follow
            // list it stays visible and offers follow or unfollow.
            if (listType == 0) {

                if (user.is_follow == 0) {

                    textView.setText("+ 关注");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
                    textView.setBackgroundResource(R.drawable.bg_button_theme2);
                } else {

                    textView.setText("已关注");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorLightGray));
                    textView.setBackgroundResource(R.drawable.bg_button_gray);
                }
                textView.setVisibility(View.GONE);
            } else {

                if (user.is_follow == 0) {

                    textView.setText("+ 关注");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
                    textView.setBackgroundResource(R.drawable.bg_button_theme2);
                } else {

                    textView.setText("取消关注");
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorLightGray));
                    textView.setBackgroundResource(R.drawable.bg_button_gray);
                }
            }
        }

        @Override
        public void onBindViewHolder(SuperRecyclerHolder holder, int position, List payloads) {

            // An empty payload list means a full rebind; any payload only restyles the follow
            // button, leaving avatar and text as they are.
            if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads);
            else bindFollowButton(holder.getViewHolderHelper(), (UserSummary) getItem(position));
        }
    }
}
