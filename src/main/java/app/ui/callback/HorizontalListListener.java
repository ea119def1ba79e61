/*
 * Item change listener for the crop video screen's horizontal list. It ignores both its activity
 * argument and every item change.
 */
package app.ui.callback;

import cn.cyrodor.library.widget.HorizontalListView;
import cn.cyrodor.minivideo.view.CropVideoActivity;

public class HorizontalListListener implements HorizontalListView.ItemChangeListener
{
    public HorizontalListListener(CropVideoActivity activity)
    {
    }

    @Override
    public void onItemChanged(Long aLong, int i)
    {
    }
}
