/*
 * Shows a two-column merchant-type picker made of two vertical RecyclerViews. initView sets up
 * each list with its own adapter and layout manager. It then asks the server for the type list,
 * which goes to a callback built on this activity. Finally it attaches left and right item-click
 * listeners, which are also given the activity.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.home.model.ShopTypeAdapterData;
import app.video.ui.TypeTabAdapter;
import app.video.ui.TagListAdapter;
import app.net.HttpClient;
import app.net.KeyboardAdjuster;
import app.ui.callback.GoodShopTypeListener;
import app.ui.callback.GoodShopTypeItemListener;
import app.ui.callback.GoodShopTypeCallback;

import cn.cyrodor.minivideo.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GoodShopTypeActivity extends BaseRefreshActivity {

    /**
     * Filled by GoodShopTypeActivity_ViewBinding from the layout and set to null again by its
     * unbind.
     */
    @BindView(R.id.rlleft)
    public RecyclerView rlleft;
    @BindView(R.id.rlRight)
    public RecyclerView rlRight;
    public TagListAdapter rightAdapter;
    public TypeTabAdapter leftAdapter;
    public ShopTypeAdapterData shopTypeData;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // The layout must contain rlleft and rlRight, or the binding's required lookups throw.
        return R.layout.activity_shoptype;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        }
        new KeyboardAdjuster(this);
        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("商户类型");

        leftAdapter = new TypeTabAdapter(this);
        // Each list needs its own LinearLayoutManager, because one manager cannot be attached to
        // two RecyclerViews.
        LinearLayoutManager manager = new LinearLayoutManager(GoodShopTypeActivity.this, LinearLayoutManager.VERTICAL, false);
        rlleft.setLayoutManager(manager);
        rlleft.setAdapter(leftAdapter);

        rightAdapter = new TagListAdapter(this);
        LinearLayoutManager rightManager = new LinearLayoutManager(GoodShopTypeActivity.this, LinearLayoutManager.VERTICAL, false);
        rlRight.setLayoutManager(rightManager);
        rlRight.setAdapter(rightAdapter);

        // 请求商户类型
        GoodShopTypeCallback shopTypeCallback = new GoodShopTypeCallback(this);
        // The request carries no parameters.
        HashMap<String, Object> args = new LinkedHashMap<>();
        // The request goes out before the click listeners are set, and its response is handled by
        // shopTypeCallback.
        HttpClient.request("http://api.example/index/merchant/shoptype", args, shopTypeCallback);
        // The listeners get the activity rather than the adapters.
        leftAdapter.setOnLeftItemClickListener(new GoodShopTypeListener(this));
        rightAdapter.setOnRightItemClickListener(new GoodShopTypeItemListener(this));

    }

}
