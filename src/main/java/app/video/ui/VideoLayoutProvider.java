package app.video.ui;

/**
 * Views that supply the id of the user whose topics are listed.
 */
public interface VideoLayoutProvider extends BaseMarker {

    public int getUserId();
}
