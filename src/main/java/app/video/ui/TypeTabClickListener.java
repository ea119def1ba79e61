/*
 * Click handler for a first-level type tab: it marks only the tapped tab selected and redraws the
 * adapter, then shows the type's sub-types in the activity's right-hand list. Without a listener
 * on the adapter the click does nothing.
 */
package app.video.ui;

import android.view.View;

import app.home.model.ShopTypeAdapterData;
import app.ui.callback.GoodShopTypeListener;

import cn.cyrodor.minivideo.view.GoodShopTypeActivity;

import java.util.List;

public class TypeTabClickListener implements View.OnClickListener {
    public final TypeTabAdapter presenter;
    public final int position;
    public final ShopTypeAdapterData typeItem;

    public TypeTabClickListener(TypeTabAdapter adapter, int index, ShopTypeAdapterData item) {
        presenter = adapter;
        position = index;
        typeItem = item;
    }

    @Override
    public void onClick(View v) {
        if (presenter.leftItemClickListener != null) {
            int selectedIndex = position;
            List<ShopTypeAdapterData> list = presenter.getDatas();
            if (list != null && list.size() > 0) {
                // Clears every other tab, so at most one stays selected; tapping index 2 of 5
                // selects only index 2.
                for (int i = 0; i < list.size(); i++) {
                    ShopTypeAdapterData eachData = list.get(i);
                    if (i == selectedIndex) {
                        eachData.setSelected(true);
                    } else {
                        eachData.setSelected(false);
                    }
                }
                presenter.notifyDataSetChanged();
            }

            GoodShopTypeListener listener = (GoodShopTypeListener) presenter.leftItemClickListener;
            // show the second level types of the selected first level type
            if (typeItem != null && typeItem.getData() != null && typeItem.getData().size() != 0) {
                GoodShopTypeActivity activity = listener.activity;
                // A type without sub-types changes neither the right list nor shopTypeData, which
                // LeftItemClickListener later reads for the first-level name.
                activity.shopTypeData = typeItem;
                activity.rightAdapter.setDatas(typeItem.getData());
            }
        }
    }
}
