/*
 * Runs on demand to copy the outer presenter's loaded items into its folder adapter and redraw
 * that list.
 */
package app.video.ui;

public class AdapterRefreshTask implements Runnable {
    public final MediaSelectPresenter.Refresher host;

    public AdapterRefreshTask(MediaSelectPresenter.Refresher host) {
        this.host = host;
    }

    @Override
    public void run() {
        MediaSelectPresenter outer = host.outer;
        outer.folderAdapter.setDatas(outer.loader.items);
        outer.folderAdapter.notifyDataSetChanged();
    }
}
