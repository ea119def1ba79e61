package app.video.ui;

public interface CategoryView extends VideoListView {

    /**
     * Returns the JSON array that the presenter parses into CategoryTag items on each onFinish.
     */
    String getCategoryJson();
}
