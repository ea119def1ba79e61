/*
 * View contract that supplies the shop id and the income and balance text views.
 */
package app.video.ui;

import android.widget.TextView;

public interface ShopCoinView extends BaseMarker {

    String getShopId();

    TextView getIncomeView();

    TextView getBalanceView();

}
