/*
 * Empty class; ScrollListener's constructor takes one and ignores it, and onStart passes null.
 */
package app.video.ui;

public class NoOpToken {
}
