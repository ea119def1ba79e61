package app.video.core.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

import app.ui.base.record.listener.RecordCallback;

/**
 * Watches the call state for the record screen (which registers stateListener with the telephony
 * service) and tells its listener whether a call is on.
 */
public class PhoneStateMonitor {

    public WeakReference<Context> contextRef;
    public StateListener stateListener;
    public RecordCallback onPhoneStateChangeListener;

    public PhoneStateMonitor(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void setOnPhoneStateChangeListener(RecordCallback listener) {
        onPhoneStateChangeListener = listener;
    }

    public static class StateListener extends PhoneStateListener {

        public WeakReference<PhoneStateMonitor> monitorRef;

        public StateListener(PhoneStateMonitor monitor) {
            monitorRef = new WeakReference<>(monitor);
        }

        /**
         * Ringing and off-hook count as a call; idle ends it.
         */
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            PhoneStateMonitor monitor = monitorRef == null ? null : monitorRef.get();
            if (monitor != null && monitor.onPhoneStateChangeListener != null) {
                monitor.onPhoneStateChangeListener.onCallStateChanged(state != TelephonyManager.CALL_STATE_IDLE);
            }
        }
    }
}
