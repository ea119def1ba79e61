/*
 * Shows a shop's withdrawal balance above a paged list of withdrawal records. onStart reads the
 * shop id and the total and summary text views from the view, binds withdrawAdapter, and onFinish
 * starts the first load at page 1. loadData posts shop_id, page and perpage 10. A non-null
 * response sets the balance field and the header texts, then its records replace the rows on page
 * 1 or are appended on later pages. Each row's label, colors and icon follow the record's status.
 */
package app.video.ui;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

import app.home.model.WithdrawBalance;
import app.net.HttpClient;
import app.net.ResultCallback;
import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;

public class WithdrawListPresenter extends BaseListFragment<StatsView> {

    /**
     * Next page to request: reset to 1 by onFinish and startRefresh, incremented by startLoadMore,
     * and rolled back when a load-more fails and no newer request has moved it.
     */
    public int page = 1;
    public String shopId;
    /**
     * Latest balance from a successful response; it stays 0.0 until one arrives.
     */
    public double balance;
    public TextView balanceView, summaryView ;
    public WithdrawAdapter withdrawAdapter;

    @Override
    public boolean hasScrollListener() {
        return false;
    }

    @Override
    public boolean getRecyclerView() {
        return true;
    }

    @Override
    public boolean getPageType() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The shop id and header views are read once here, and every later load reuses them.
        shopId = mView.getShopId();
        balanceView = mView.getTotal();
        summaryView = mView.getPayView();
        withdrawAdapter = new WithdrawAdapter(mActivity);
        // The adapter is bound here, before onFinish below starts the first load into it.
        bindAdapter(withdrawAdapter, true);
        // The adapter must be bound before the first load, because the callback fills withdrawAdapter.
        onFinish();
    }

    @Override
    public void onFinish() {
        onStartAsync();
        page = 1;
        onStartAsync();
        // page is 1 here, so this first request replaces the rows once it succeeds.
        loadData();
    }

    @Override
    public void onItemClicked(int position) {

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
        page++;
        loadData();
    }

    public void loadData() {
        final String shopId_ = shopId;
        // The current page is copied so that the callbacks below check the page this request asked
        // for, even if refresh or load-more changes page before the response arrives.
        final int page_ = page;
        final ResultCallback<WithdrawBalance> callback = new ResultCallback<WithdrawBalance>(null) {

            @Override
            public void onSuccess(WithdrawBalance data) {
                if (data != null) {
                    // The balance is stored before the view check, so it updates even when the
                    // header views are absent.
                    balance = data.getBalance();
                    if (summaryView != null && balanceView != null) {
                        // The raw balance is appended after ¥ without formatting; for example,
                        // 12.5 is shown as ¥12.5.
                        balanceView.setText("¥" + data.getBalance());
                        String format = "已提现：¥ %s / 申请中：¥ %s";
                        // Each %s takes its value's string form; values that print as 100 and 20
                        // give 已提现：¥ 100 / 申请中：¥ 20.
                        summaryView.setText(String.format(format, data.getWithdrawn(), data.getApplying()));
                    }
                    List<WithdrawBalance.WithdrawRecord> list = data.getList();
                    // On page 1 a no-more footer is set only when records came back, and the old
                    // rows are cleared before the new list is added.
                    if (page_ == 1) {
                        endRefresh();
                        if (list.size() > 0) {
                            withdrawAdapter.setFooterView(R.layout.footer_no_more);
                        } else {
                            withdrawAdapter.setFooterView(null);
                        }
                        withdrawAdapter.clearDatas();
                    }
                    // On later pages the records are appended after the rows already shown.
                    withdrawAdapter.notifyDataChangedAfterLoadMore(list);
                }
            }

            @Override
            public void onError(String info) {
                super.onError(info);
                showMessage(info);
                if (page_ == 1) {
                    endRefresh();
                } else {
                    endLoadMore();
                    // Because the check just proved page equals page_, setting page_ - 1 is the
                    // same as decrementing; a failed request for page 3 moves page back to 2.
                    if (page == page_) {
                        page = page_ - 1;
                    }
                }
            }

            @Override
            public void onFinish() {
                onFinishAsync();
                // Once the request has finished, the empty view is updated to match the adapter's
                // rows.
                updateEmptyView();
            }
        };
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("shop_id", shopId_);
        params.put("page", page_);
        // The server is asked for 10 records per page.
        params.put("perpage", 10);
        HttpClient.post("https://live.example/index/merchant/account", params, callback);
    }

    /**
     * Binds each WithdrawRecord to an item_withdraw row, with the status label, colors and icon
     * chosen from the record's status.
     */
    public class WithdrawAdapter extends BaseRecyclerAdapter {

        public Activity activity;

        public WithdrawAdapter(Activity context) {
            super(context, R.layout.item_withdraw);
            activity = context;
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object item) {
            final WithdrawBalance.WithdrawRecord data = (WithdrawBalance.WithdrawRecord) item;
            if (data != null) {
                ImageView itemImage = (ImageView) helper.getView(R.id.item_image);
                TextView itemTitle = (TextView) helper.getView(R.id.tv_get_state);
                TextView itemCost = (TextView) helper.getView(R.id.item_cost);
                // Statuses 1, 2 and 3 each set their own label, text colors and icon. Any other
                // status leaves these views as a recycled row last set them.
                if (data.getStatus() == 1) {
                    itemTitle.setText("申请中");
                    itemTitle.setTextColor(activity.getResources().getColor(R.color.orange));
                    itemCost.setTextColor(activity.getResources().getColor(R.color.orange));
                    itemImage.setImageResource(R.drawable.icon_withdraw_pending);
                } else if (data.getStatus() == 2) {
                    itemTitle.setText("提现完成");
                    itemTitle.setTextColor(activity.getResources().getColor(R.color.green));
                    itemCost.setTextColor(activity.getResources().getColor(R.color.green));
                    itemImage.setImageResource(R.drawable.icon_withdraw_success);
                } else if (data.getStatus() == 3) {
                    itemTitle.setText("提现失败");
                    itemTitle.setTextColor(activity.getResources().getColor(R.color.subtitleTextColor));
                    itemCost.setTextColor(activity.getResources().getColor(R.color.subtitleTextColor));
                    itemImage.setImageResource(R.drawable.icon_withdraw_fail);
                }
                // The time and amount are set for every non-null record, whatever its status.
                helper.setText(R.id.tv_time, data.getCtime());
                // The amount is shown through HttpClient.formatAmount in the status color set
                // above.
                itemCost.setText(HttpClient.formatAmount(data.getAmount()));
            }
        }
    }

}
