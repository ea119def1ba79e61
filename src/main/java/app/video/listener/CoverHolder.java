package app.video.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.lorsanex.footstone.adapter.SuperRecyclerHolder;
import org.lorsanex.footstone.adapter.listener.OnItemClickListener;
import org.lorsanex.footstone.adapter.listener.OnItemLongClickListener;

import cn.cyrodor.library.widget.AutoPollRecyclerView;
import cn.cyrodor.minivideo.R;

/**
 * One page of the vertical video list: the container the shared player view is put into, the
 * cover shown until the first frame, and the overlay over it.
 */
public class CoverHolder extends SuperRecyclerHolder {
    public ViewGroup container;
    public ImageView coverImage;
    public View coverOverlay;
    public AutoPollRecyclerView pollView;

    public CoverHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
        super(itemView, itemClickListener, itemLongClickListener);
        container = itemView.findViewById(R.id.video_container);
        coverImage = itemView.findViewById(R.id.video_cover);
        coverOverlay = itemView.findViewById(R.id.video_cover_overlay);
    }
}
