/*
 * View interface for the advert list, adding nothing to BaseMarker.
 */
package app.video.ui;

public interface UserAdvertView extends BaseMarker {

}
