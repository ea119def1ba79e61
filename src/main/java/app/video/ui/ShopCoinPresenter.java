/*
 * Loads a shop's coin records page by page into a list, and shows the income and balance totals
 * carried in the same reply. onStart reads the shop id and the two text views from the view, binds
 * the adapter and makes the first load. Refresh resets to page 1 and load-more moves to the next
 * page, both through loadCoinRecords. The shared pageIndex decides, when a reply arrives, whether
 * the list is replaced or appended. A failed load-more steps the index back, so the same page is
 * asked for again next time.
 */
package app.video.ui;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;

import app.home.model.PromptInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

import org.lorsanex.footstone.R;

import common.support.AppHelper;
import support.data.map.util.MapHelper;

public class ShopCoinPresenter extends BaseListFragment<ShopCoinView> {

    /**
     * 1-based page to request; page 1 means the reply replaces the list instead of appending to
     * it.
     */
    public int pageIndex = 1;
    public String shopId;
    public TextView incomeView;
    public TextView balanceView;
    public CoinRecordAdapter recordAdapter;

    /**
     * Binds each coin record to a row: mark text, creation time, the price formatted by
     * HttpClient, and a head image with a default placeholder.
     */
    public class CoinRecordAdapter extends BaseRecyclerAdapter {

        public Activity activity;

        public CoinRecordAdapter(Activity activity) {
            super(activity, R.layout.layout_rechare_item);
            this.activity = activity;
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object obj) {
            PromptInfo.PromptItem item = (PromptInfo.PromptItem) obj;
            if (item != null) {
                helper.setText(R.id.tv_from, item.getMark());
                helper.setText(R.id.tv_time, item.getCreate_tm());
                helper.setText(R.id.tv_price, HttpClient.formatNumber(item.getPrice()));
                AppHelper.loadImage(activity, item.getHeadimgurl(),
                        (ImageView) helper.getView(R.id.iv_head), R.mipmap.icon_headimg);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // These must be read before the first load, because loadCoinRecords sends shopId and the
        // reply writes to both text views.
        shopId = mView.getShopId();

        incomeView = mView.getIncomeView();
        balanceView = mView.getBalanceView();

        recordAdapter = new CoinRecordAdapter(mActivity);
        bindAdapter(recordAdapter, true);

        loadData(); // 开始刷新
    }

    @Override
    public boolean getRecyclerView() {
        return true;
    }

    public boolean hasEmptyView() {
        return false;
    }

    public void loadData() {
        //开始刷新
        onStartAsync();
        // loadData always restarts from page 1.
        pageIndex = 1;

        onStartAsync();
        loadCoinRecords();
    }

    public boolean hasHeader() {
        return false;
    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
        //开始加载更多
        pageIndex++;
        loadCoinRecords();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
        pageIndex = 1;
        loadCoinRecords();
    }

    @Override
    public void onItemClicked(int position) {
    }

    public void loadCoinRecords() {
        // The request body holds shop_id plus paging values under the keys page and perpage, built
        // from pageIndex and 10.
        LinkedHashMap<String, Object> dataMap =
                MapHelper.newMap("shop_id", shopId);
        MapHelper.putPaging(pageIndex, dataMap, "page", 10, "perpage");

        ResultCallback callback = new ResultCallback<PromptInfo>(null) {

            @Override
            public void onSuccess(PromptInfo result) {
                if (result != null) {
                    // The totals are rewritten from every page, not only the first.
                    if (incomeView != null && balanceView != null) {
                        incomeView.setText(HttpClient.formatNumber(result.getPromptTitle()));
                        balanceView.setText(HttpClient.formatNumber(result.getPromptText()));
                    }

                    List<PromptInfo.PromptItem> list = result.getList();
                    // pageIndex is read when the reply arrives, not when the request was sent.
                    // Page 1 clears the rows before appending, and it shows the footer only if it
                    // returned rows. For example, page 1 with 10 rows clears the list and shows 10
                    // rows with a footer, and page 2 with 3 rows then brings the list to 13.
                    if (pageIndex == 1) {
                        endRefresh();
                        if (list.size() > 0) {
                            recordAdapter.setFooterView(R.layout.footer_refresh_load);
                        }
                        else {
                            recordAdapter.setFooterView(null);
                        }

                        recordAdapter.clearDatas();
                    }
                    recordAdapter.notifyDataChangedAfterLoadMore(list);
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                showMessage(errorMsg);
                // A failed first page only ends the refresh. A failed later page ends load-more
                // and decrements pageIndex, so after page 3 fails, the next load-more asks for
                // page 3 again.
                if (pageIndex == 1) {
                    endRefresh();
                }
                else {
                    endLoadMore();
                    pageIndex--;
                }
            }

            @Override
            public void onFinish() {
                // Ends the loading state that loadData started and updates the empty view.
                onFinishAsync();
                updateEmptyView();
            }

        };
        String url = "http://api.example/index/merchant/shopcoindetail";
        HttpClient.request(url, dataMap, callback);
    }
}
