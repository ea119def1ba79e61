package app.video.ui;

/**
 * View contract for the music list; it adds nothing beyond LoginView.
 */
public interface MusicListView extends LoginView {
}
