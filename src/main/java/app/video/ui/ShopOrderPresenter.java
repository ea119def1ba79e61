/*
 * Pages a shop's orders from a merchant order endpoint into a recycler adapter, with a keyword
 * search. onStart reads the shop id, the keyword and two header TextViews from the view, binds the
 * adapter and calls onFinish, which resets to page 1 and loads. page is shared by refresh,
 * load-more, search and the callback: it is raised before a load-more and lowered again if that
 * page fails. Each reply fills the header views and either replaces the rows on page 1 or appends
 * to them. The empty view is updated when each request finishes.
 */
package app.video.ui;

import android.app.Activity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;

import app.home.model.OrderPayment;
import app.net.HttpClient;
import app.net.ResultCallback;
import common.util.text.builder.MessageFormatter;
import support.data.map.util.MapHelper;

public class ShopOrderPresenter extends BaseListPresenter<TopicInfoView> {

    /**
     * Header views taken from the view in onStart; the callback skips them when either is null.
     */
    public TextView totalView, payView;
    public OrderAdapter orderAdapter;
    public String shopId, search;
    /**
     * 1-based page of the next request, with 10 orders per page.
     */
    public int page = 1;

    @Override
    public void startLoadMore() {

        super.startLoadMore();
        // Raised before the request so the callback can tell page 1 from later pages.
        page++;
        loadOrders();
    }

    @Override
    public void startRefresh() {

        super.startRefresh();
        page = 1;
        loadOrders();
    }

    public void loadOrders() {

        ResultCallback<OrderPayment> callback = new ResultCallback<OrderPayment>(null) {

            @Override
            public void onSuccess(OrderPayment result) {

                if (result != null) {

                    if (payView != null && totalView != null) {

                        // totalView shows the formatted resultMessage; payView shows resultCode
                        // as returned.
                        totalView.setText(HttpClient.formatPrice(result.getResultMessage()));
                        payView.setText(result.getResultCode());
                    }
                    List<OrderPayment.OrderItem> orderItems = result.getList();
                    // Page 1 ends the refresh, shows the footer only if orders came back, and
                    // clears old rows; later pages only append.
                    if (page == 1) {

                        endRefresh();
                        if (orderItems.size() > 0) orderAdapter.setFooterView(R.layout.layout_loading_more);
                        else orderAdapter.setFooterView(null);
                        orderAdapter.clearDatas();
                    }
                    orderAdapter.notifyDataChangedAfterLoadMore(orderItems);
                }
            }

            @Override
            public void onError(String message) {

                super.onError(message);
                showMessage(message);
                if (page == 1) endRefresh();
                else {
                    // E.g. a failed page 3 sets page back to 2, so the next load-more retries page
                    // 3.
                    page--;
                    endLoadMore();
                }
            }

            @Override
            public void onFinish() {

                onFinishAsync();
                ShopOrderPresenter.this.updateEmptyView();
            }
        };
        LinkedHashMap<String, Object> params = MapHelper.newMap("shop_id", shopId);
        params.put("page", page);
        params.put("perpage", 10);
        // The keyword last read from the view, in onStart or onSearch.
        params.put("search", search);
        // The cast holds because LinkedHashMap is a subclass of HashMap.
        HttpClient.post("https://shop.example/index/merchant/order", (HashMap<String, Object>) params, callback);
    }

    @Override
    public void onItemClicked(int position) {


    }

    @Override
    public void onFinish() {

        onStartAsync();
        page = 1;
        onStartAsync();
        loadOrders();
    }

    /**
     * Reads the current keyword and reloads from page 1, whose reply clears the old rows.
     */
    public void onSearch() {

        search = mView.getKeyword();
        page = 1;
        loadOrders();
    }

    @Override
    public void onStart() {

        super.onStart();
        // Read once; later searches update only the keyword.
        shopId = mView.getDescription();
        search = mView.getKeyword();
        totalView = mView.getSubtitleView();
        payView = mView.getTitleView();
        orderAdapter = new OrderAdapter(mActivity);
        bindAdapter(orderAdapter, true);
        onFinish();
    }

    @Override
    public boolean getPageType() {

        return false;
    }

    @Override
    public boolean getRecyclerView() {

        return true;
    }

    @Override
    public boolean hasScrollListener() {

        return false;
    }

    public class OrderAdapter extends BaseRecyclerAdapter {

        public OrderAdapter(Activity activity) {

            super(activity, R.layout.list_order);
        }

        @Override
        public void setItemData(ViewHolderHelper helper, int position, Object data) {

            OrderPayment.OrderItem orderItem = (OrderPayment.OrderItem) data;
            // A null item is left unbound, so the recycled row keeps what it showed before.
            if (orderItem != null) {

                helper.setText(R.id.order_id, MessageFormatter.builder("订单号：")
                        .append(orderItem.getMerchant_order_sn()).toString());
                helper.setText(R.id.order_time, orderItem.getPay_time());
                // Amounts go through the same price formatter as the header total.
                helper.setText(R.id.order_price, HttpClient.formatPrice(orderItem.getTotal_fee()));
            }
        }
    }
}
