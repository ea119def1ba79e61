/*
 * Holds a reference to GoodShopTypeActivity and implements the HomeMarker interface without adding
 * any methods of its own.
 */
package app.ui.callback;

import app.video.ui.HomeMarker;

import cn.cyrodor.minivideo.view.GoodShopTypeActivity;

public class GoodShopTypeListener implements HomeMarker
{
    public final GoodShopTypeActivity activity;

    public GoodShopTypeListener(GoodShopTypeActivity activity)
    {
        this.activity = activity;
    }
}
