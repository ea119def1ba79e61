/*
 * View contract for a record list with a main and a header RecyclerView, and a way to show a
 * selection by video, live and index.
 */
package app.video.ui;

import androidx.recyclerview.widget.RecyclerView;

import org.lorsanex.footstone.mvp.IView;

public interface RecordListView extends IView {

    RecyclerView getRecyclerView();

    RecyclerView getHeaderRecyclerView();

    void showSelection(String video, String live, int index);

}
