/*
 * Fills GoodShopFenyongActivity from a fetched ShopInfo. It stores the shop as the app's current
 * shop, writes the count, commission, name, ID and address into text views, and loads the logo and
 * code images. A null result leaves the screen unchanged, and errors are shown as a message.
 */
package app.ui.callback;

import android.text.TextUtils;
import android.view.View;

import app.home.model.ShopInfo;
import app.net.HttpClient;
import app.net.ResultCallback;

import common.support.AppHelper;

import cn.cyrodor.minivideo.view.GoodShopFenyongActivity;
import cn.cyrodor.minivideo.R;

import common.util.text.builder.MessageFormatter;

/**
 * 获取商家分佣信息callback
 */
public class GoodShopFenyongCallback extends ResultCallback<ShopInfo>
{
    public final GoodShopFenyongActivity activity;

    public GoodShopFenyongCallback(GoodShopFenyongActivity activity)
    {
        super(null);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShopInfo shopInfo)
    {
        if (shopInfo != null)
        {
            // The shop goes into the static AppHelper.currentShop field before any view is
            // touched.
            AppHelper.currentShop = shopInfo;
            // The count and money values go through HttpClient formatters before the unit suffix
            // or currency sign is added.
            activity.tvSendNum.setText(HttpClient.formatCount(shopInfo.getFcb()) + "个");
            activity.tvBalance.setText(MessageFormatter.builder("¥")
                    .append(HttpClient.formatMoney(shopInfo.getCommission())).toString());

            // Assumes getInfo() returns an object; the launcher icon is the fallback image.
            AppHelper.loadImage(activity, shopInfo.getInfo().getLogobaak(),
                    activity.imgShopHead, R.mipmap.ic_launcher);
            activity.shopName.setText(shopInfo.getShop_name());
            activity.shopType.setText(MessageFormatter.builder("商家ID：")
                    .append(shopInfo.getId()).toString());
            activity.shopAddress.setText(shopInfo.getAddress());

            // With no code image URL the whole code area is hidden. Otherwise the code image
            // loads, with a default QR drawable as the fallback.
            if (TextUtils.isEmpty(shopInfo.getCodeimg()))
            {
                activity.llCode.setVisibility(View.GONE);
            }
            else
            {
                AppHelper.loadImage(activity, shopInfo.getCodeimg(),
                        activity.imgCode, R.drawable.default_qr_code);
            }
        }
    }

    @Override
    public void onError(String error)
    {
        // The base handling runs first, then the error text is shown.
        super.onError(error);
        activity.showMessage(error);
    }

    @Override
    public void onFinish()
    {
    }
}
