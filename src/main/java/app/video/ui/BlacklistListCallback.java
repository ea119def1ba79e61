/*
 * Mirrors a VideoTagPresenter's type list to its response: a success fills owner.typeAdapter and
 * shows owner.videoTypeRecyclerView, while an error clears the adapter and hides the recycler.
 */
package app.video.ui;

import android.view.View;

import java.util.List;

import app.net.ResultCallback;

public class BlacklistListCallback extends ResultCallback {

    public final VideoTagPresenter owner;

    public BlacklistListCallback(VideoTagPresenter owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        // The response data must be a List, or this cast throws.
        List list = (List) data;
        owner.typeAdapter.setDatas(list);
        owner.videoTypeRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String info) {
        super.onError(info);
        owner.typeAdapter.clearDatas(true);
        owner.videoTypeRecyclerView.setVisibility(View.GONE);
    }

}
