/*
 * Holds a reference to GoodShopTypeActivity and implements the ListMarker interface without adding
 * any methods of its own.
 */
package app.ui.callback;

import app.video.ui.ListMarker;

import cn.cyrodor.minivideo.view.GoodShopTypeActivity;

public class GoodShopTypeItemListener implements ListMarker
{
    public final GoodShopTypeActivity activity;

    public GoodShopTypeItemListener(GoodShopTypeActivity activity)
    {
        this.activity = activity;
    }
}
