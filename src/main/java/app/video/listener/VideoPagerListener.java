/*
 * Drives playback as the pager layout manager moves between pages. When layout finishes or a page
 * is selected, it may ask for more data near the list's end, then starts playing that page and
 * records it as currentPosition. When the current page is released, it detaches the player view,
 * stops playback and shows the page's cover again. releasedIndex marks a released page so
 * reselecting it plays again. Every event is then forwarded to the outer viewPagerListener.
 */
package app.video.listener;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.cyrodor.library.video.AlivcVideoListView;
import cn.cyrodor.library.video.PagerLayoutManager;

import org.lorsanex.footstone.log.Logger;

public class VideoPagerListener implements PagerLayoutManager.OnViewPagerListener {

    public final AlivcVideoListView video;

    public VideoPagerListener(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public void onPageFirstAttached(int position) {
        Logger.e("onInitComplete " + position);
        // isFirstInit records that the first page was attached; this listener never reads it.
        video.isFirstInit = true;

        if (video.viewPagerListener != null) {
            video.viewPagerListener.onPageFirstAttached(position);
        }
    }

    @Override
    public void onLayoutFinished(int position) {
        int firstPosition = video.layoutManager.findFirstVisibleItemPosition();
        Logger.e("onLayoutComplete " + position + " firstItemPosition:" + firstPosition + " mCurrentPosition:" + video.currentPosition);
        int count = video.adapter.getItemCount();
        // Asks for more data once fewer than five items remain after this position; for example,
        // 20 items at position 16 gives 4. isRefreshing blocks repeat requests and is set even
        // when pull-up is off and nothing is requested.
        if (count - position < 5 && !video.isRefreshing) {
            video.isRefreshing = true;
            if (video.refreshDataListener != null && video.pullUpEnabled) {
                video.refreshDataListener.onRefresh();
            }
        }
        // Both indexes are cleared before startPlay, so it runs with no page marked current or
        // released.
        video.releasedIndex = -1;
        video.currentPosition = -1;
        video.startPlay(position);
        video.currentPosition = position;

        if (video.viewPagerListener != null) {
            video.viewPagerListener.onLayoutFinished(position);
        }
    }

    @Override
    public void onPageReleased(boolean isNext, int position) {
        // Only the page now playing is torn down; releases of other pages are just forwarded.
        if (video.currentPosition == position) {
            Logger.e("onPageRelease " + position);
            video.releasedIndex = position;
            // The player view is one view held by the list view, taken out of this page's
            // FrameLayout parent.
            ViewParent parent = video.playerView.getParent();
            if (parent != null && parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(video.playerView);
            }

            video.stopPlay(false);
            CoverHolder holder = (CoverHolder) video.recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null && holder.coverImage != null) {
                if (holder.coverImage != null) holder.coverImage.setVisibility(View.VISIBLE);
                if (holder.coverOverlay != null) holder.coverOverlay.setVisibility(View.VISIBLE);
                if (holder.pollView != null) holder.pollView.stop();
            } else {
                Logger.e("DevTest 警告：未找到CoverView，导致封面未显示");
            }
        }

        if (video.viewPagerListener != null) {
            video.viewPagerListener.onPageReleased(isNext, position);
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        Logger.e("onPageSelected#position:" + position + " mCurrentPosition:" + video.currentPosition);
        // Ignores a reselection of the page already playing, unless that page was released since,
        // as when onPageReleased set releasedIndex to it.
        if (video.currentPosition == position && video.releasedIndex != position) return;
        int count = video.adapter.getItemCount();
        if (count - position < 5 && !video.isRefreshing) {
            video.isRefreshing = true;
            if (video.refreshDataListener != null && video.pullUpEnabled) {
                video.refreshDataListener.onRefresh();
            }
        }
        // On the last item (count 20, position 19), with loading-more and the last hint on, shows
        // a last-video message on the page that was current before this one.
        if (count == position + 1 && video.isLoadingMore && video.showLastHint && video.progressListener != null) {
            if (video.currentPosition >= 0) {
                video.progressListener.showMessage(video.currentPosition, "已经是最后一个视频了");
            }
        }
        video.startPlay(position);
        // currentPosition changes only after startPlay, so startPlay still sees the previous page
        // as current.
        video.currentPosition = position;

        if (video.viewPagerListener != null) {
            video.viewPagerListener.onPageSelected(position, isBottom);
        }
    }
}
