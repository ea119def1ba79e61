/*
 * Extends BaseMarker with a single query returning an integer span count.
 */
package app.video.ui;

public interface GridSpanProvider extends BaseMarker {
    int getSpanCount();
}
