/*
 * Exposes a shop id plus pay and total TextViews, extending BaseMarker.
 */
package app.video.ui;

import android.widget.TextView;

public interface StatsView extends BaseMarker {

    TextView getPayView();

    String getShopId();

    TextView getTotal();
}
