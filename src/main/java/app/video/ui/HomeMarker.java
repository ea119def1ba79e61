/*
 * Declares no members, so implementing it adds only a type.
 */
package app.video.ui;

public interface HomeMarker {


}
