/*
 * Shows the user's blacklist as a paged list and lets each row be unblocked. onStart creates and
 * binds blacklistAdapter, then onFinish resets page to 1 and calls loadData, which posts the page
 * number with 10 rows per page. Refresh and load-more change the shared page field before calling
 * loadData, and each request's callback keeps the page it asked for, so page 1 replaces the rows
 * while later pages append. Tapping a row opens that user's profile. Tapping the unblock button
 * asks for confirmation and then sends a delete request whose UnblockCallback removes the row.
 */
package app.video.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.List;

import app.home.model.UserSummary;
import app.net.HttpClient;
import app.net.ResultCallback;
import cn.cyrodor.minivideo.view.dialog.AlertDialog;
import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.ViewHolderHelper;

public class BlacklistPage extends BaseListFragment<BlacklistView> {

    /**
     * Next page to request, starting at 1: startRefresh resets it, startLoadMore increments it,
     * and a failed load-more may roll it back.
     */
    public int page = 1;
    public BlacklistAdapter blacklistAdapter;

    @Override
    public boolean hasScrollListener() {
        return false;
    }

    @Override
    public boolean getRecyclerView() {
        return false;
    }

    @Override
    public boolean getPageType() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        blacklistAdapter = new BlacklistAdapter(mActivity);
        bindAdapter(blacklistAdapter, true);
        // The adapter must be bound before the first load, because the callback fills blacklistAdapter.
        onFinish();
    }

    @Override
    public void onFinish() {
        onStartAsync();
        // Resetting page before loadData makes this request ask for page 1, so its success
        // callback clears any old rows.
        page = 1;
        onStartAsync();
        loadData();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        page = 1;
        loadData();
    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
        // Example: after pages 1 and 2 have loaded, page becomes 3 and loadData asks for page 3;
        // if that request fails while page is still 3, onError sets it back to 2.
        page++;
        loadData();
    }

    @Override
    public void onItemClicked(int position) {
        // Rows must hold UserSummary entries, or this cast fails.
        UserSummary info = (UserSummary) blacklistAdapter.getItem(position);
        // The profile is opened for the uid of the tapped row.
        HttpClient.openUserProfile(mView, info.uid);
    }

    public void loadData() {
        // The current page is copied so that the callbacks below compare against the page this
        // request asked for, even if page changes before the response arrives.
        final int page_ = page;
        final ResultCallback<List<UserSummary>> callback = new ResultCallback<List<UserSummary>>(null) {

            @Override
            public void onSuccess(List<UserSummary> data) {
                // The page checked here is the one this request asked for. On page 1
                // old rows are cleared, and the footer appears only when rows came back.
                if (page_ == 1) {
                    endRefresh();
                    if (data.size() > 0) {
                        blacklistAdapter.setFooterView(R.layout.footer_no_more);
                    } else {
                        blacklistAdapter.setFooterView(null);
                    }
                    blacklistAdapter.clearDatas();
                }
                // On page 1 this fills the adapter that was just cleared; on later pages it
                // appends the new rows after the existing ones.
                blacklistAdapter.notifyDataChangedAfterLoadMore(data);
            }

            @Override
            public void onError(String info) {
                super.onError(info);
                showMessage(info);
                if (page_ == 1) {
                    endRefresh();
                } else {
                    endLoadMore();
                    // The rollback happens only when no newer refresh or load-more has moved page
                    // since this request. For example, if a refresh reset page to 1 in the
                    // meantime, page stays at 1.
                    if (page == page_) {
                        page--;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Once the request has finished, the empty view is updated to match the rows now
                // in the adapter.
                onFinishAsync();
                updateEmptyView();
            }
        };
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page", page_);
        // The server is asked for 10 rows per page.
        params.put("limit", 10);
        HttpClient.post("/user/black/list", params, callback);
    }

    @Override
    public void onItemChildClicked(View view, int position) {
        // The position is kept for the dialog listener, which passes it on so that the matching
        // row can be removed after a successful unblock.
        final int position_ = position;
        final UserSummary info = (UserSummary) blacklistAdapter.getItem(position);
        if (view.getId() == R.id.tv_unblock) {
            AlertDialog dialog = AlertDialog.newInstance("", "确认要解除拉黑吗？", "取消", "确定", 0);
            dialog.setClickListener(new AlertDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(int which) {
                    // Only button index 1 sends the unblock request.
                    if (which == 1) {
                        unblock(info.uid, position_);
                    }
                }
            });
            dialog.show(mView.getMyFragmentManager(), "blacklist");
        }
    }

    /**
     * Binds each UserSummary row to an item_blacklist layout with an avatar, a display name and an
     * unblock button.
     */
    public class BlacklistAdapter extends BaseRecyclerAdapter {

        public BlacklistAdapter(Activity context) {
            super(context, R.layout.item_blacklist);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object item) {
            UserSummary info = (UserSummary) item;
            // ic_default_avatar is passed along with the avatar URL to the image loader.
            common.support.AppHelper.loadImage(BlacklistPage.this.mActivity, info.getShowAvatar(), (ImageView) helper.getView(R.id.iv_user_avatar), R.drawable.ic_default_avatar);
            helper.setText(R.id.tv_show_name, info.getShowName());
            bindUnblockButton(helper);
            helper.setItemChildClickListener(R.id.tv_unblock);
        }

        @Override
        public void onBindViewHolder(SuperRecyclerHolder holder, int position, List payloads) {
            // An empty payload list takes the superclass's full bind. A non-empty one rebinds only
            // the unblock button and leaves the avatar and name as they are.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                ViewHolderHelper helper = holder.getViewHolderHelper();
                UserSummary info = (UserSummary) getItem(position);
                bindUnblockButton(helper);
            }
        }

        /**
         * Resets the unblock button's text, theme color and background. Both the full bind and the
         * partial bind call it, so a recycled row shows the same button either way.
         */
        public final void bindUnblockButton(ViewHolderHelper helper) {
            TextView jumpTextView = (TextView) helper.getView(R.id.tv_unblock);
            jumpTextView.setText("解除拉黑");
            jumpTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
            jumpTextView.setBackgroundResource(R.drawable.shape_unblock_btn);
        }

    }

    /**
     * The row position is sent as the callback tag, and UnblockCallback casts it back to int to
     * remove that row.
     */
    private void unblock(int userId, final int position) {
        HttpClient.updateBlacklist("delete", userId, new UnblockCallback(this, position));
    }

}
