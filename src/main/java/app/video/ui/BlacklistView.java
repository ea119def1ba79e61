/*
 * Marker view contract for BlacklistPage that adds nothing to BaseMarker.
 */
package app.video.ui;

public interface BlacklistView extends BaseMarker {
}
