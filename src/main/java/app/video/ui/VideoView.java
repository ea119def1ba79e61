package app.video.ui;

/**
 * Adds nothing to VideoUploadView. It only gives this screen its own view type.
 */
public interface VideoView extends VideoUploadView{
}
