/*
 * Hands the album list from a network request to TopicPresenter.addTopicHeader. On error it runs
 * the base error handling and then passes null, so addTopicHeader must accept null.
 */
package app.video.ui;

import app.home.model.VideoAlbum;

import app.net.ResultCallback;

import java.util.List;

public class MusicListCallback extends ResultCallback<List<VideoAlbum>> {
    public final TopicPresenter listener;

    public MusicListCallback(TopicPresenter presenter) {
        super(null);
        this.listener = presenter;
    }

    @Override
    public void onSuccess(List<VideoAlbum> list) {
        this.listener.addTopicHeader(list);
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        this.listener.addTopicHeader((List) null);
    }
}
