package app.video.ui;

/**
 * View contract for the password-reset screen; it adds nothing beyond LoginView.
 */
public interface ForgetPwdView extends LoginView {
}
