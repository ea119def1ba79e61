/*
 * Handles search result pages for CategoryPresenter. Page 1 clears the feed before new results are
 * appended, and each item takes its view type from item_style. An error on a later page steps page
 * back, so the next load asks for the same page again.
 */
package app.video.ui;

import java.util.List;

import app.home.model.FeedItem;
import app.net.ResultCallback;
import org.lorsanex.footstone.log.Logger;

public class SearchLoadCallback extends ResultCallback<List<FeedItem>> {

    public final CategoryPresenter presenter;

    public SearchLoadCallback(CategoryPresenter presenter) {
        super(null);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<FeedItem> returnInfos) {
        // Clearing happens even when returnInfos is null, so an empty first page leaves an empty
        // feed.
        if (presenter.page == 1) presenter.feedAdapter.clearDatas(true);
        if (returnInfos != null) {
            for (FeedItem returnInfo : returnInfos) {
                returnInfo.setItemType(returnInfo.item_style);
            }
        }
        Logger.e("searchSearch:" + (returnInfos != null ? returnInfos.size() : 0));

        // Appends the page with the flag false; null results pass straight through.
        presenter.feedAdapter.notifyDataChangedAfterLoadMore(returnInfos, false);
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        // On page 1 the feed is emptied. On later pages the increment is undone. Refresh is then
        // disabled and the error is shown.
        if (presenter.page == 1){
            presenter.feedAdapter.clearDatas(true);
        } else {
            presenter.page--;
        }
        presenter.setRefreshEnabled(false);
        presenter.showMessage(errorMsg);

    }

    @Override
    public void onFinish() {
        // Ends the async state, then updates the empty view so it matches the final feed contents.
        presenter.onFinishAsync();
        presenter.updateEmptyView();
    }
}
