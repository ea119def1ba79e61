/*
 * Marker-based view contract that reports how many pages it has.
 */
package app.video.ui;

public interface PageCountView extends BaseMarker {

    int getPageCount();

}
