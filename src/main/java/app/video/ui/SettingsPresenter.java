package app.video.ui;

public class SettingsPresenter extends BaseLoginPresenter<MusicListView> {
    /**
     * The empty body means nothing runs at start, and super.onStart() is not called.
     */
    @Override
    public void onStart() {
    }
}
