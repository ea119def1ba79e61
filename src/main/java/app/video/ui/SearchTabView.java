/*
 * Extends the video list view contract with getters for the search keyword, bar, container and
 * result list, and setters for duration and label.
 */
package app.video.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.video.media.EditParamHolder;

public interface SearchTabView extends VideoListView {
    String getKeyword();
    EditParamHolder getSearchBar();
    void setVideoDuration(long videoDuration, boolean showDuration);
    LinearLayout getContainerLayout();
    RecyclerView getResultList();
    void setLabel(String label);
}
