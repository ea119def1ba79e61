/*
 * Forwards each scroll change of the ScrollView to one optional listener, which a later set call
 * replaces.
 */
package cn.cyrodor.minivideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its listener.
 */
public class SuperScrollView extends ScrollView {

    public interface ScrollListener {
        void onChange(int x, int y, int oldx, int oldy);
    }

    public ScrollListener scrollListener;

    public SuperScrollView(Context context) {
        this(context, null);
    }

    public SuperScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Runs after the superclass update, so the listener sees the scroll position already
        // applied. With no listener set, changes are ignored.
        if (scrollListener != null) {
            scrollListener.onChange(x, y, oldx, oldy);
        }
    }
}
