/*
 * Declares a generic interface with no members, so implementing it adds no behaviour.
 */
package app.marker;

public interface Marker<T> {

}
