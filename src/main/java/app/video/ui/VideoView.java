package app.video.ui;

/**
 * Adds nothing to LoginView. It only gives this screen its own view type.
 */
public interface VideoView extends LoginView{
}
