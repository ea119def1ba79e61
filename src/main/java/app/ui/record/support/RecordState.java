package app.ui.record.support;

/**
 * The record button's state: READY while the countdown runs, RECORDING while a part is taken, STOP
 * otherwise.
 */
public enum RecordState {
    READY, RECORDING, STOP
}
