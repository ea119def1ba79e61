package app.main.core.net;

import android.graphics.Rect;
import android.view.View;
<<<<<<< HEAD
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content above the on-screen navigation keys: on each layout it sets the
 * content's bottom padding to the part of the window that the keys cover.
 */
public class NavBarHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View contentView;
    public final Rect visible = new Rect();
=======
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
>>>>>>> main

    public NavBarHelper(View contentView) {
        this.contentView = contentView;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
<<<<<<< HEAD
        contentView.getWindowVisibleDisplayFrame(visible);
        int covered = contentView.getRootView().getHeight() - visible.bottom;
        // Only a bar's height counts; a larger gap is the soft keyboard, which the window handles.
        if (covered < 0 || covered > contentView.getRootView().getHeight() / 4) {
            covered = 0;
        }
        if (contentView.getPaddingBottom() != covered) {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                    contentView.getPaddingRight(), covered);
=======
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        int visibleHeight = visibleFrame.bottom;
        if (visibleHeight != lastVisibleHeight && visibleHeight > 0) {
            lastVisibleHeight = visibleHeight;
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = visibleHeight;
            contentView.requestLayout();
>>>>>>> main
        }
    }
}
