package app.main.core.contract;

import org.lorsanex.footstone.presenter.BasePresenter;

/**
 * Presenter of the profile screen, which does its own requests: nothing runs at start.
 */
public class UserDataPresenter extends BasePresenter<UserDataView> {

    @Override
    public void onStart() {
    }
}
