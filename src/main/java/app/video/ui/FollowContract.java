/*
 * Declares no members of its own; it only extends LoginView.
 */
package app.video.ui;

public interface FollowContract extends LoginView {
}
