/*
 * Marker view type for the likes list presenter, adding no methods of its own.
 */
package app.video.ui;

public interface ThumbListView extends BaseMarker {
}
