package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view for comment and reply lists, with page size, search keyword and selection.
 */
public interface CommentView extends LoadingContainerView {
    int getSelectedPosition();
    void showMessage2(String error);
    void setRefreshing(boolean isRefreshing);

    RecyclerView getCommentList();

    RecyclerView getReplyList();

    String getVideoId();

    int getItemId();

    String getSearchKeyword();

    int getPageSize();
}
