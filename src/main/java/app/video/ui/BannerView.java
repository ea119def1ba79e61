/*
 * Declares what a presenter can ask of a video list view that hosts an auto-polling banner,
 * covering playback state, seeking, music info and refresh.
 */
package app.video.ui;

import cn.cyrodor.library.widget.AutoPollRecyclerView;

import app.home.model.MusicInfo;

public interface BannerView extends VideoListView {

    AutoPollRecyclerView getPollView();

    String getMusicParam();

    int getCount();

    void setPlayInfo(int position, String musicId, int playState);

    void setSeekPosition(long position);

    void showPoll(MusicInfo musicInfo);

    boolean isVisible();

    void refresh();
}
