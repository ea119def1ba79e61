package app.video.ui;

import app.ui.dialog.BaseSizedDialog;

/**
 * Receives the share sheet's action items: args holds the action code and the target id.
 */
public interface DialogActionCallback extends BaseSizedDialog.BottomDialogItemListener {
    void onAction(BaseSizedDialog dialog, Object[] args);
}
