package app.video.ui;

/**
 * Adds nothing to LoginView. It only gives the play list its own view type.
 */
public interface PlayListView extends LoginView{
}
