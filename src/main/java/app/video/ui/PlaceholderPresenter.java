/*
 * Presenter for SearchResultView whose empty onStart adds nothing to BasePresenter.
 */
package app.video.ui;

import org.lorsanex.footstone.presenter.BasePresenter;

public class PlaceholderPresenter extends BasePresenter<SearchResultView> {

    @Override
    public void onStart() {

    }
}
