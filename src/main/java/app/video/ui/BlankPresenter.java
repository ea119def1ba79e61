/*
 * Topic list presenter whose start hook deliberately does nothing at all.
 */
package app.video.ui;

public class BlankPresenter extends BaseLoginPresenter<TopicListView> {
    @Override
    public void onStart() {
    }
}
