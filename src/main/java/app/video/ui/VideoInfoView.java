/*
 * Video list view that also shows a user's info and reports a position.
 */
package app.video.ui;

import app.home.model.CachedUser;

public interface VideoInfoView extends VideoListView{
    void showVideoInfo(CachedUser data,String msg);
    int getPosition();
}
