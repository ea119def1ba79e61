/*
 * Has no members and extends nothing; it serves purely as a type.
 */
package app.video.ui;

public interface ListMarker {

}
