/*
 * Shows toasts after wrapping each toast's internal message handler. The static block uses
 * reflection to find the private field mTN on Toast and mHandler on that field's type. hookHandler
 * swaps the handler for a SafeToastHandler, which forwards to the original and swallows any
 * exception during dispatch. Every show overload creates, hooks and then shows a toast. If the
 * reflection lookup fails, the fields stay null, hookHandler's exception is caught, and the toast
 * still shows without the wrapper.
 */
package org.lorsanex.footstone.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * Reflection handles on the toast's internal TN and its handler
     */
    public static Field tnField, handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception ignore) {
        }
    }

    /**
     * Handler which protect system release toast fail!
     */
    public static class SafeToastHandler extends Handler {
        public Handler target;

        /**
         * The implicit super() binds this handler to the calling thread's Looper. If that thread
         * has none, the constructor throws, and hookHandler catches it, leaving the original
         * handler in place.
         */
        public SafeToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages without a callback land here and go to the original handler, which keeps
            // the toast's show and hide behaviour.
            target.handleMessage(msg);
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Any exception thrown while the original handler processes a message is dropped
                // here rather than propagated.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                // ignore it
            }
        }
    }

    public static void hookHandler(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            // Must run before toast.show() so that messages the toast posts to its handler pass
            // through the wrapper.
            handlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception ignore) {
        }
    }

    /**
     * A safe way use toast
     *
     * @param resId Resource ID for the string
     */
    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * A safe way use toast
     *
     * @param text The text to show
     */
    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }

    public static void show(Context context, CharSequence text, int duration) {
        // A null context or empty text shows nothing; the resource-id overload below checks only
        // the context.
        if (context == null || TextUtils.isEmpty(text))
            return;
        Toast toast = Toast.makeText(context, text, duration);
        hookHandler(toast);
        toast.show();
    }


    public static void show(Context context, int resId, int duration) {
        if (context == null)
            return;
        Toast toast = Toast.makeText(context, resId, duration);
        hookHandler(toast);
        toast.show();
    }

}
