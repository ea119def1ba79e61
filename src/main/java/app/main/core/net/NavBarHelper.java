package app.main.core.net;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a screen's content above the on-screen navigation keys: on each layout it sets the
 * content's bottom padding to the part of the window that the keys cover.
 */
public class NavBarHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View contentView;
    public final Rect visible = new Rect();

    public NavBarHelper(View contentView) {
        this.contentView = contentView;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(visible);
        int covered = contentView.getRootView().getHeight() - visible.bottom;
        // Only a bar's height counts; a larger gap is the soft keyboard, which the window handles.
        if (covered < 0 || covered > contentView.getRootView().getHeight() / 4) {
            covered = 0;
        }
        if (contentView.getPaddingBottom() != covered) {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                    contentView.getPaddingRight(), covered);
        }
    }
}
