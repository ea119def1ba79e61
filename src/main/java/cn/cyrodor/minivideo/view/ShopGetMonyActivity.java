/*
 * Shows a shop's withdrawal list and totals, and starts a withdrawal request. The activity
 * implements StatsView and hands itself to WithdrawListPresenter in initPresenter, and the getters
 * expose the bound list, refresh view, two text views and shopId through that interface. The
 * withdraw button opens ShopCashAccountActicity with the presenter's balance as maxAmount when
 * that balance is at least 1000; otherwise it shows a dialog.
 */
package cn.cyrodor.minivideo.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.video.ui.StatsView;
import app.video.ui.WithdrawListPresenter;
import app.net.KeyboardAdjuster;

import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.widget.PullToRefreshView;
import cn.cyrodor.minivideo.R;

public class ShopGetMonyActivity extends ActionBarActivity<WithdrawListPresenter> implements StatsView {
    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.common_refresh)
    public PullToRefreshView pullToRefreshView;
    @BindView(R.id.common_recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_get_total)
    public TextView tvGetTotal;
    @BindView(R.id.tv_get_state)
    public TextView tvGetState;

    public String shopId;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_shop_get_mony;
    }

    @Override
    public void initPresenter() {
        // With no presenter, nothing is handed the view and the withdraw button falls back to the
        // dialog.
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = savedInstanceState;
        // Saved state is used only when it holds "shopId", which nothing in this class writes;
        // otherwise the intent extras, or an empty bundle, are used.
        if (savedInstanceState == null || !savedInstanceState.containsKey("shopId")) {
            if (getIntent().getExtras() == null) {
                bundle = new Bundle();
            } else {
                bundle = getIntent().getExtras();
            }
        }
        shopId = bundle.getString("shopId");
        // getString without a default returns null for a missing key, so a missing shopId falls
        // back to the fixed "6".
        if (shopId == null) {
            shopId = "6";
        }
        new KeyboardAdjuster(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Returns the bound view; it is null before binding and after unbind.
        return recyclerView;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public TextView getTotal() {
        return tvGetTotal;
    }

    @Override
    public TextView getPayView() {
        return tvGetState;
    }

    @Override
    public PullToRefreshView getRefreshView() {
        return pullToRefreshView;
    }

    @Override
    public void setRefreshEnabled(boolean b) {

    }

    @Override
    public void setLoadMoreEnabled(boolean b) {

    }

    @OnClick({R.id.tv_request_withdraw})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_request_withdraw) {
            // Withdrawal is only possible from a balance of at least 1000
            boolean usable = true;
            // A missing presenter is treated like a balance below the limit.
            if (mPresenter == null) {
                usable = false;
            } else {
                WithdrawListPresenter presenter = ((WithdrawListPresenter) mPresenter);
                // For example, a balance of 999.99 leads to the dialog, while 1000 opens the next
                // screen with maxAmount 1000.
                if (!(presenter.balance >= 1000)) {
                    usable = false;
                }
            }
            if (usable) {
                Intent intent = new Intent(this, ShopCashAccountActicity.class);
                // ShopCashAccountActicity reads this with getDouble("maxAmount") as the upper
                // bound of its amount check, and reads shopId under the same key.
                intent.putExtra("maxAmount", ((WithdrawListPresenter) mPresenter).balance);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Only a message is set, so the dialog shows no buttons.
                builder.setMessage(Html.fromHtml("可提现金额需满<br><font color='#FA625E'> ￥1000.00</font><br>才可申请提现"));
                builder.create().show();
            }
        }
    }
}
