/*
 * Marker interface extending LoginView with no members of its own.
 */
package app.video.ui;

public interface TopicListView extends LoginView {
}
