package app.video.ui;

import org.lorsanex.footstone.mvp.IView;

/**
 * Upload screen callbacks: a result, optionally in a dialog, or an error.
 */
public interface VideoUploadView extends IView {
    void showResult(boolean showDialog, String value);

    void showError(String error, boolean isRestart);
}
