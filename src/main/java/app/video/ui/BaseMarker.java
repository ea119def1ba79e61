/*
 * A list view that can also hand over its pull-to-refresh widget.
 */
package app.video.ui;

import org.lorsanex.footstone.widget.PullToRefreshView;

public interface BaseMarker extends VideoListView {
    PullToRefreshView getRefreshView();

}
