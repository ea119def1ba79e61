package app.video.ui;

import org.lorsanex.footstone.mvp.IView;

/**
 * Callbacks of the screens that BaseLoginPresenter drives: a result with its message (such as
 * whether a mobile number is registered), and a text with a flag (such as the captcha button's
 * label and whether it can be tapped).
 */
public interface LoginView extends IView {
    void showResult(boolean showDialog, String value);

    void showError(String error, boolean isRestart);
}
