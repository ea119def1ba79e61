/*
 * Receives the merchant shop status and copies the shop id into AppHelper and the status code into
 * the fragment. It then sets the shop entry label for codes -1, 0, 1 and 2, leaving it unchanged
 * for any other code. The stored status later decides which screen a tap on the shop entry opens.
 */
package app.home.video;

import common.support.AppHelper;

import app.home.model.ShopStatus;
import app.net.ResultCallback;

public class ShopStatusCallback extends ResultCallback<ShopStatus> {

    public final UserCenterFragment fragment;

    public ShopStatusCallback(UserCenterFragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ShopStatus data) {
        AppHelper.shopId = data.getShop_id();
        fragment.shopStatus = data.getStatus();
        if (fragment.shopStatus == -1) {
            fragment.goodShopStatusText.setText("申请入驻");
        } else if (fragment.shopStatus == 0) {
            fragment.goodShopStatusText.setText("审核中");
        } else if (fragment.shopStatus == 1) {
            fragment.goodShopStatusText.setText("管理商家");
        } else if (fragment.shopStatus == 2) {
            fragment.goodShopStatusText.setText("审核失败");
        }
    }
}
