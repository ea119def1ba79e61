package app.video.ui;

/**
 * Views that supply an int through getLayoutId2.
 */
public interface VideoLayoutProvider extends BaseMarker {

    public int getLayoutId2();
}
