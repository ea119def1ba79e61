/*
 * Empty interface that only inherits BaseMarker, adding no members.
 */
package app.video.ui;

public interface HomeFragmentView extends BaseMarker {
}
