/*
 * Shows a shop's coin-sending screen, with a refreshable list and two summary text views, and
 * supplies them to ShopCoinPresenter through the ShopCoinView callbacks. initView reads the shop
 * id, insets the content under the status bar and wires the back button; the presenter then pulls
 * the list, refresh view, text views and shop id through the getters.
 */
package cn.cyrodor.minivideo.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.net.KeyboardAdjuster;
import app.video.ui.ShopCoinPresenter;
import app.video.ui.ShopCoinView;

import cn.cyrodor.minivideo.R;

import org.lorsanex.footstone.utils.ScreenUtils;
import org.lorsanex.footstone.widget.PullToRefreshView;

public class ShopSongbiActicity extends ActionBarActivity<ShopCoinPresenter> implements ShopCoinView {
    @BindView(R.id.titlebar_back)
    public ImageView titlebarBack;
    @BindView(R.id.content_layout)
    public LinearLayout contentLayout;
    @BindView(R.id.common_refresh)
    public PullToRefreshView pullToRefreshView;
    @BindView(R.id.common_recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_send)
    public TextView tvSend;
    @BindView(R.id.tv_remain)
    public TextView tvRemain;
    public String shopId;

    @Override
    public void initPresenter() {
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_shop_songbi;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A saved state is used only when it actually carries "shopId"; otherwise the launching
        // intent's extras are used, or an empty bundle when there are none.
        if (savedInstanceState == null || !savedInstanceState.containsKey("shopId")) {
            savedInstanceState = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        // When neither source has the key, the id falls back to the string "0" rather than null,
        // so getShopId never returns null from this path.
        shopId = savedInstanceState.getString("shopId", "0");
        new KeyboardAdjuster(this);
        // Lollipop is API 21; from there the content layout is pushed down by the status-bar
        // height so the title bar is not drawn beneath it.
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
        return recyclerView;
    }

    /**
     * Left empty, so the presenter's load-more toggling has no effect on this screen.
     */
    @Override
    public void setLoadMoreEnabled(boolean visible) {

    }

    /**
     * The presenter receives tvRemain as its income view and tvSend as its balance view.
     */
    @Override
    public TextView getIncomeView() {
        return tvRemain;
    }

    @Override
    public TextView getBalanceView() {
        return tvSend;
    }

    @Override
    public void setRefreshEnabled(boolean visible) {

    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public PullToRefreshView getRefreshView() {
        return pullToRefreshView;
    }
}
