/*
 * Loads the shop category lists on GoodShopTypeActivity. The left adapter gets all categories, and
 * the first one is marked selected and stored as shopTypeData. The right adapter shows that
 * category's children.
 */
package app.ui.callback;

import app.home.model.ShopTypeAdapterData;
import app.net.ResultCallback;

import cn.cyrodor.minivideo.view.GoodShopTypeActivity;

import java.util.List;

/**
 * 获取商家分类callback
 */
public class GoodShopTypeCallback extends ResultCallback<List<ShopTypeAdapterData>>
{
    public final GoodShopTypeActivity activity;

    public GoodShopTypeCallback(GoodShopTypeActivity activity)
    {
        super(null);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<ShopTypeAdapterData> shopTypeAdapterData)
    {
        // The left list is cleared first, so a null or empty reply leaves it empty while the right
        // list keeps its old items.
        activity.leftAdapter.clearDatas();
        if (shopTypeAdapterData == null || shopTypeAdapterData.size() == 0)
        {
            return;
        }

        // The first category becomes the default selection.
        activity.shopTypeData = shopTypeAdapterData.get(0);
        activity.shopTypeData.setSelected(true);
        activity.leftAdapter.notifyDataChangedAfterLoadMore(shopTypeAdapterData);

        activity.rightAdapter.clearDatas();
        // The right list is cleared before it is filled, so it never mixes children of two
        // categories.
        activity.rightAdapter.notifyDataChangedAfterLoadMore(activity.shopTypeData.getData());
    }

    @Override
    public void onError(String error)
    {
        super.onError(error);
        activity.showMessage(error);
    }

    @Override
    public void onFinish()
    {
    }
}
