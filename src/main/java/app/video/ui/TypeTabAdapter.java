/*
 * Binds first-level shop types as tabs, each showing the type's name and selected state. Every
 * bind attaches a fresh TypeTabClickListener holding that row's position and data. Clicks only
 * take effect once setOnLeftItemClickListener has supplied a listener.
 */
package app.video.ui;

import android.app.Activity;
import android.widget.TextView;

import app.home.model.ShopTypeAdapterData;

import org.lorsanex.footstone.R;

import org.lorsanex.footstone.adapter.BaseRecyclerAdapter;
import org.lorsanex.footstone.adapter.ViewHolderHelper;

public class TypeTabAdapter extends BaseRecyclerAdapter {
    /**
     * Must be a GoodShopTypeListener, since TypeTabClickListener casts it to that type.
     */
    public HomeMarker leftItemClickListener;

    public TypeTabAdapter(Activity context) {
        super(context, R.layout.item_type_tab_layout);
    }

    @Override
    public void setItemData(ViewHolderHelper viewHolderHelper, int position, Object itemData) {
        ShopTypeAdapterData typeItem = ((ShopTypeAdapterData) itemData);
        TextView textView = (TextView) viewHolderHelper.getView(R.id.name);
        textView.setText(typeItem.getName());
        textView.setSelected(typeItem.isSelected());
        textView.setOnClickListener(new TypeTabClickListener(this, position, typeItem));
    }

    public void setOnLeftItemClickListener(HomeMarker leftItemClickListener) {
        this.leftItemClickListener = leftItemClickListener;
    }
}
