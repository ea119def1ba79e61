/*
 * When the top-level wheel moves, asks the dialog to load the children of the root item at that
 * position, using its id and an empty string.
 */
package app.ui.dialog;

import cn.cyrodor.minivideo.view.dialog.WheelViewDialog;

import org.lorsanex.footstone.widget.WheelView;

public class CityWheelListener implements WheelView.OnWheelViewSelectListener {
    public final WheelViewDialog dialog;

    public CityWheelListener(WheelViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWheelViewSelect(int position, String text) {
        dialog.loadChildren(dialog.rootItems.get(position).id, "");
    }
}
