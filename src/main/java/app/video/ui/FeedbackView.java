/*
 * View contract for feedback screens, adding current page lookup and a loading-state setter.
 */
package app.video.ui;

public interface FeedbackView extends VideoListView {
    int getCurrentPage();

    void setLoadingState(boolean state, boolean isReportFeedback);
}
