/*
 * While running, scrolls itself by 2 px on each axis every 16 ms, rescheduling through the view's
 * message queue. start and stop change the flag and the pending callback together, and detaching
 * from the window stops it.
 */
package cn.cyrodor.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls itself slowly while started, like a marquee.
 */
public class AutoPollRecyclerView extends RecyclerView {
    public static final long POLL_DELAY = 16;
    public boolean running;

    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // The flag is checked before each step, so the chain ends once stop has cleared it.
            if (running) {
                scrollBy(2, 2);
                postDelayed(this, POLL_DELAY);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stopping first removes any pending run, so calling start repeatedly never schedules two
        // chains.
        stop();
        running = true;
        postDelayed(pollTask, POLL_DELAY);
    }

    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    /**
     * Stops and goes back to the first item.
     */
    public void resetPoll() {
        stop();
        scrollToPosition(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
