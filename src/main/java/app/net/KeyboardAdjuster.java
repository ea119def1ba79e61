/*
 * Resizes an activity's content view so the soft keyboard does not cover it. The constructor reads
 * the system status bar height, takes the first child of the content frame, and registers a
 * global-layout listener. On each layout pass where the visible window height has changed, the
 * view is shrunk to the visible area while the keyboard is judged shown, or restored to its first
 * measured height otherwise. The layout must already be set when this is constructed, because the
 * content frame needs a first child.
 */
package app.net;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 弹出键盘挤占当前布局
 */
public class KeyboardAdjuster {
    /**
     * 状态栏高度
     */
    public int statusBarHeight;
    /**
     * 内容视图
     */
    public View contentView;
    /**
     * 是否第一次布局
     */
    public boolean firstLayout = true;
    /**
     * 内容布局高度
     */
    public int contentHeight;
    /**
     * 内容视图布局
     */
    public FrameLayout.LayoutParams contentLayoutParams;
    /**
     * 上一次可见高度
     */
    public int lastVisibleHeight;

    public KeyboardAdjuster(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The first layout pass records the full height to restore when the
                        // keyboard hides.
                        if (firstLayout) {
                            contentHeight = contentView.getHeight();
                            firstLayout = false;
                        }
                        //获取可见高度
                        Rect r = new Rect();
                        contentView.getWindowVisibleDisplayFrame(r);
                        //计算出可见屏幕的高度
                        int visibleHeight = r.bottom - r.top;
                        //和上次可见高度对比，相等就不做任何操作
                        if (visibleHeight != lastVisibleHeight) {
                            int totalHeight = contentView.getRootView().getHeight();
                            int hiddenHeight = totalHeight - visibleHeight;
                            //键盘显示，挤占屏幕
                            if (hiddenHeight > totalHeight / 4) {
                                contentLayoutParams.height = totalHeight - hiddenHeight + statusBarHeight;
                            } else {//否则填充
                                contentLayoutParams.height = contentHeight;
                            }
                            //重新布局
                            contentView.requestLayout();
                            //赋值上次高度
                            lastVisibleHeight = visibleHeight;
                        }
                    }
                });
        // The listener reads contentLayoutParams, so it must be set before the first layout
        // callback runs.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
}
