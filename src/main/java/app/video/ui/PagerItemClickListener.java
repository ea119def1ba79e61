/*
 * Click handler that moves the video pager to a tapped item and selects it, ignoring taps on the
 * item already selected.
 */
package app.video.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.lorsanex.footstone.adapter.listener.OnItemClickListener;

public class PagerItemClickListener implements OnItemClickListener {
    public final VideoListPresenter host;

    public PagerItemClickListener(VideoListPresenter presenter) {
        host = presenter;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        if (position == host.selectedIndex) return;

        // Records the target on the pager layout manager before the scroll is requested; the item
        // is then placed at offset 0.
        host.recyclerView.getPagerLayoutManager().pendingPosition = position;
        LinearLayoutManager manager = host.recyclerView.getPagerLayoutManager();
        manager.scrollToPositionWithOffset(position, 0);
        manager.setStackFromEnd(true);
        host.selectItem(position, false);
    }
}
