package app.video.ui;

public class ForgetPwdPresenter extends BaseLoginPresenter<ForgetPwdView> {
    /**
     * The empty body means nothing runs at start, and super.onStart() is not called.
     */
    @Override
    public void onStart() {
    }

    /**
     * The password is reset only for a registered number: the view gets true when the server knows
     * the number, else false with the prompt to register.
     */
    public void checkMobile(String mobile) {
        checkMobileRegistered(mobile);
    }

    /**
     * Sends the SMS code for the reset; the view's code button counts down while it may not be
     * tapped again.
     */
    public void getVerificationCode(String mobile) {
        sendCaptcha(mobile);
    }
}
