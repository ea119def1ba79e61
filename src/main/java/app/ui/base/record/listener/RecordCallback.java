package app.ui.base.record.listener;

/**
 * Told when a phone call starts or ends, so recording can go on muted.
 */
public interface RecordCallback {
    void onCallStateChanged(boolean inCall);
}
