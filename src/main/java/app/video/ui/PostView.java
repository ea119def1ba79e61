/*
 * View contract for post lists, adding page type, loading toggle and error display.
 */
package app.video.ui;

public interface PostView extends VideoListView {
    int getPageType();

    void setLoading(boolean state);

    void showError(String msg);
}
