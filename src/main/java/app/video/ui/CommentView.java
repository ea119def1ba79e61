package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.video.ui.home.HomeView;

/**
 * The video screen: the list it shows (type, item, page, selected index, category or title), the
 * training day grid, the category strip and the comment bar.
 */
public interface CommentView extends HomeView {
    void setCommentText(String message);

    void updateCommentState(boolean prohibited);

    RecyclerView getCategoryView();

    RecyclerView getTrainDayView();

    String getVideoType();

    int getItemId();

    String getCategoryName();

    int getPage();

    int getSelectedIndex();
}
