/*
 * Shows a shop's commission page. The shop id comes from saved state or intent extras, the
 * presenter is attached, and the presenter reaches the screen's views through the
 * ShopCommissionView getters. Tapping tv_getmoney opens ShopGetMonyActivity carrying the same shop
 * id.
 */
package cn.cyrodor.minivideo.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.KeyboardAdjuster;
import app.video.ui.ShopCommissionPage;
import app.video.ui.ShopCommissionView;

import org.lorsanex.footstone.R;

import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.widget.PullToRefreshView;

public class GoodShopActivity extends ActionBarActivity<ShopCommissionPage> implements ShopCommissionView {


    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;

    @BindView(R.id.pull_to_refresh_view)
    public PullToRefreshView pullToRefreshView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_percent)
    public TextView tvPercent;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.tv_remain)
    public TextView tvRemain;

    public String shopId;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_good_shop;
    }

    @Override
    public void initPresenter() {
        // Attaches the presenter only when one exists; a null presenter skips the step instead of
        // throwing.
        if (mPresenter != null){
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = savedInstanceState;
        // Saved state is used only if it holds "shopId"; otherwise the intent extras, or an empty
        // Bundle, so bundle is never null.
        if (savedInstanceState == null || !savedInstanceState.containsKey("shopId")) {
            if (getIntent().getExtras() == null){
                bundle = new Bundle();
            }else {
                bundle = getIntent().getExtras();
            }
        }

        // When no id is supplied anywhere, shopId falls back to "6".
        shopId = bundle.getString("shopId", "6");

        new KeyboardAdjuster(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.setPadding(0,ScreenUtils.getStatusBarHeight(),0,0);
        }

        titlebarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    /**
     * The single handled id passes shopId on as the "shopId" extra.
     */
    @OnClick(R.id.tv_getmoney)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getmoney:
                startActivity(new Intent(this, ShopGetMonyActivity.class).putExtra("shopId", shopId));
                break;
        }
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public PullToRefreshView getRefreshView() {
        return pullToRefreshView;
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {

    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {

    }

    /**
     * The presenter writes through these getters, so the mapping is fixed here, not by field
     * names: title goes to tv_percent, income to tv_remain and pending to tv_send.
     */
    @Override
    public TextView getTitleView() {
        return tvPercent;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public TextView getIncomeView() {
        return tvRemain;
    }

    @Override
    public TextView getPendingView() {
        return tvSend;
    }
}
