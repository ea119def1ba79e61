package org.lorsanex.footstone.rxjava.rxbus.thread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The thread on which a @Subscribe method receives its events.
 */
public enum ThreadMode {
    /**
     * Android's main (UI) thread, whatever thread posted the event.
     */
    MAIN_THREAD;

    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
