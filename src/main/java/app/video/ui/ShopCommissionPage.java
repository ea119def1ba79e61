/*
 * Shows a shop's commission summary above a paged list of commission records. onStart reads the
 * shop id and three header text views from the view, binds commissionAdapter, then onFinish resets
 * page to 1 and loads. Each loadData call posts shop_id, page and perpage 10. A non-null response
 * fills the title, income and pending texts, then its record list replaces the rows on page 1 or
 * is appended on later pages. Refresh, load-more and the callbacks all share the page field.
 */
package app.video.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

import app.home.model.CommissionStats;
import app.net.HttpClient;
import app.net.ResultCallback;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;
import cn.cyrodor.minivideo.R;

public class ShopCommissionPage extends BaseListFragment<ShopCommissionView> {

    public TextView incomeView,pendingView,titleView;
    public String shopId;
    /**
     * Next page to request: reset to 1 by onFinish and startRefresh, incremented by startLoadMore,
     * and possibly rolled back by a failed load-more.
     */
    public int page = 1;
    public CommissionAdapter commissionAdapter;

    @Override
    public void onStart() {
        super.onStart();
        // The shop id and header views are read once here and reused by every later load.
        shopId = mView.getShopId();
        incomeView = mView.getIncomeView();
        pendingView = mView.getPendingView();
        titleView = mView.getTitleView();
        commissionAdapter = new CommissionAdapter(mActivity);
        // The adapter must exist before onFinish starts the first load, because the response
        // callback writes into commissionAdapter.
        bindAdapter(commissionAdapter, true);
        onFinish();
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
    public boolean getPageType() {
        return false;
    }

    @Override
    public void onFinish() {
        onStartAsync();
        page = 1;
        onStartAsync();
        // page is 1 here, so this first request replaces any rows once it succeeds.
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
        // The shop id is captured so the request uses the value current when loadData runs.
        final String shopId_ = shopId;
        // The request parameters and the callback below use the page value from when loadData
        // runs.
        final int page_ = page;
        final ResultCallback<CommissionStats> callback = new ResultCallback<CommissionStats>(null) {

            @Override
            public void onSuccess(CommissionStats data) {
                // A null response changes neither the header nor the list.
                if (data != null) {
                    // The header is filled only when both the income and pending views are
                    // present.
                    if (incomeView != null && pendingView != null) {
                        titleView.setText(data.getA());
                        // Each amount is turned into a string, passed through formatMoney, and
                        // prefixed with ¥.
                        incomeView.setText("¥" + HttpClient.formatMoney("" + data.getB()));
                        pendingView.setText("¥" + HttpClient.formatMoney("" + data.getC()));
                    }
                    List<CommissionStats.CommissionRecord> list = data.getList();
                    // On page 1 a no-more footer is set only when records came back, and the old
                    // rows are cleared; later pages skip this and append.
                    if (page_ == 1) {
                        endRefresh();
                        if (list.size() > 0) {
                            commissionAdapter.setFooterView(R.layout.footer_no_more);
                        } else {
                            commissionAdapter.setFooterView(null);
                        }
                        commissionAdapter.clearDatas();
                    }
                    commissionAdapter.notifyDataChangedAfterLoadMore(list);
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
                    // Example: if a request for page 3 fails while page is still 3, page goes back
                    // to 2 and the next load-more asks for 3 again; if a refresh reset page to 1
                    // meanwhile, page is left alone.
                    if (page == page_) {
                        page--;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Once the request has finished, the empty view is updated to match the adapter's
                // rows.
                onFinishAsync();
                updateEmptyView();
            }
        };
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("shop_id", shopId_);
        params.put("page", page_);
        // The server is asked for 10 records per page.
        params.put("perpage", 10);
        HttpClient.post("https://live.example/index/merchant/commission", params, callback);
    }

    /**
     * Binds each CommissionRecord to an item_commission row with its mark, time, formatted
     * commission and avatar.
     */
    public class CommissionAdapter extends BaseRecyclerAdapter {

        public Activity activity;

        public CommissionAdapter(Activity context) {
            super(context, R.layout.item_commission);
            activity = context;
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object item) {
            CommissionStats.CommissionRecord data = (CommissionStats.CommissionRecord) item;
            if (data != null) {
                TextView itemTitle = (TextView) helper.getView(R.id.item_title);
                // The item_title view is made visible for every non-null record.
                itemTitle.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_mark, data.getMark());
                helper.setText(R.id.tv_time, data.getStime());
                // The commission amount is passed through HttpClient.formatMoney before being
                // shown.
                helper.setText(R.id.tv_commission, HttpClient.formatMoney(data.getCommission()));
                common.support.AppHelper.loadImage(activity, data.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_default_avatar);
            }
        }
    }

}
