package app.video.ui;

/**
 * Adds nothing to VideoUploadView. It only gives the play list its own view type.
 */
public interface PlayListView extends VideoUploadView{
}
