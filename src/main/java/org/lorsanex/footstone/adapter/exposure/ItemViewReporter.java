/*
 * Keeps the positions already reported in data and hands newly fully visible ones to the callback.
 * The scroll listener added by the constructor drives check: any scroll state change cancels a
 * pending check and, on becoming idle, schedules one after resumeInterval, while scroll events run
 * check directly once touchInterval has passed since the last one. onResume schedules a check the
 * same way; release stops both paths and drops the callback.
 */
package org.lorsanex.footstone.adapter.exposure;

import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.lorsanex.footstone.adapter.exposure.model.ItemViewReporterApi;
import org.lorsanex.footstone.adapter.exposure.model.OnExposeCallback;

/**
 * Reports the items of a list that are fully on screen, each position once until reset: after the
 * list has rested for the resume interval, and while it moves at most once per touch interval.
 * getData holds the reported positions (each with the value 1).
 */
public class ItemViewReporter implements ItemViewReporterApi {
    public RecyclerView recyclerView;
    public OnExposeCallback callback;
    public final SparseIntArray data = new SparseIntArray();
    public long resumeInterval = 1000;
    public long touchInterval = 1000;
    public long lastCheckTime;
    public boolean released;

    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // Cancelling first keeps at most one delayed check pending; starting a new drag also
            // drops a check still waiting from the last rest.
            view.removeCallbacks(checkTask);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                view.postDelayed(checkTask, resumeInterval);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (SystemClock.uptimeMillis() - lastCheckTime >= touchInterval) {
                check();
            }
        }
    };

    public ItemViewReporter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void check() {
        // Nothing is recorded while there is no callback, so those positions can still be reported
        // once one is set.
        if (released || callback == null) {
            return;
        }
        lastCheckTime = SystemClock.uptimeMillis();
        // Needs a LinearLayoutManager or a subclass such as GridLayoutManager; any other manager
        // throws ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstCompletelyVisibleItemPosition();
        int last = manager.findLastCompletelyVisibleItemPosition();
        List<Integer> positions = new ArrayList<>();
        List<View> views = new ArrayList<>();
        // With nothing fully visible, first is NO_POSITION (-1) and the loop ends at once.
        // Example: first 2, last 5, position 3 already reported gives positions 2, 4 and 5.
        for (int i = first; i <= last && i != RecyclerView.NO_POSITION; i++) {
            if (data.indexOfKey(i) < 0) {
                data.put(i, 1);
                positions.add(i);
                views.add(manager.findViewByPosition(i));
            }
        }
        if (!positions.isEmpty()) {
            callback.onExpose(positions, views);
        }
    }

    @Override
    public void reset() {
        // After clearing, the next check reports every fully visible position again.
        data.clear();
    }

    @Override
    public void onResume() {
        // Replaces any pending check, so only one runs after the interval.
        recyclerView.removeCallbacks(checkTask);
        recyclerView.postDelayed(checkTask, resumeInterval);
    }

    @Override
    public void setResumeInterval(long milliSeconds) {
        resumeInterval = milliSeconds;
    }

    @Override
    public void setTouchInterval(long milliSeconds) {
        touchInterval = milliSeconds;
    }

    @Override
    public void setOnExposeCallback(OnExposeCallback callback) {
        this.callback = callback;
    }

    @Override
    public SparseIntArray getData() {
        return data;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void release() {
        released = true;
        recyclerView.removeCallbacks(checkTask);
        recyclerView.removeOnScrollListener(scrollListener);
        callback = null;
    }
}
