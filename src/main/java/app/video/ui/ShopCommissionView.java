/*
 * Supplies ShopCommissionPage with a shop id and its three header text views.
 */
package app.video.ui;

import android.widget.TextView;

public interface ShopCommissionView extends BaseMarker {

    String getShopId();

    TextView getTitleView();

    TextView getIncomeView();

    TextView getPendingView();

}
