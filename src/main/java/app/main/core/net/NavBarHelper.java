package app.main.core.net;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the content view above the navigation bar: whenever the bar is shown or hidden, the content
 * view's height follows the visible part of the window.
 */
public class NavBarHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View contentView;
    public final Rect visibleFrame = new Rect();
    public int lastVisibleHeight;

    public NavBarHelper(View contentView) {
        this.contentView = contentView;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        int visibleHeight = visibleFrame.bottom;
        if (visibleHeight != lastVisibleHeight && visibleHeight > 0) {
            lastVisibleHeight = visibleHeight;
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = visibleHeight;
            contentView.requestLayout();
        }
    }
}
