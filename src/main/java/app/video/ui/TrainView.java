/*
 * Marker view interface that adds nothing to BaseMarker.
 */
package app.video.ui;

public interface TrainView extends BaseMarker {

}
