/*
 * Tracks whether the soft keyboard is shown by watching how tall the window's visible area is. The
 * constructor registers the helper as a global layout listener on the given root view. Each layout
 * pass compares the visible display frame height with the last recorded height. A drop of more
 * than 100 px counts as opening and a rise of more than 100 px counts as closing. Registered
 * listeners then receive the height difference, and the public flag is updated to match.
 */
package org.lorsanex.footstone.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

import org.lorsanex.footstone.log.Logger;

/**
 * @desc 软键盘工具辅助类
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * 软键盘监听
   */
  public interface SoftKeyboardStateListener {

    /**
     * 当软键盘打开
     */
    void onSoftKeyboardOpened(int keyboardHeightInPx);

    /**
     * 当软键盘关闭
     */
    void onSoftKeyboardClosed(int keyboardHeightInPx);
  }

  /**
   * Neither add nor remove checks the listener, so duplicates and nulls can be stored; the notify
   * loops skip nulls, and remove drops only the first equal entry.
   */
  public final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
  public final View rootView;

  /**
   * Zero means no baseline yet. The value changes only on the first layout or after a change of
   * more than 100 px, so smaller shifts are measured against the older baseline.
   */
  public int lastVisibleHeight;
  public boolean keyboardOpened;

  public SoftKeyboardStateHelper(View activityRootView) {
    this(activityRootView, false);
  }

  /**
   * Registration happens here, so callbacks can fire from the next layout pass onward; the initial
   * flag is only a starting guess that onGlobalLayout overwrites.
   */
  public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
    this.rootView = activityRootView;
    this.keyboardOpened = isSoftKeyboardOpened;
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  /**
   * 通知软键盘已打开
   */
  private void notifyKeyboardOpened(int keyboardHeightInPx) {
    // Iterates over a copy so a listener can add or remove listeners inside its callback without a
    // ConcurrentModificationException on the shared list.
    for (SoftKeyboardStateListener l : new LinkedList<SoftKeyboardStateListener>(listeners)) {
      if (l != null) {
        l.onSoftKeyboardOpened(keyboardHeightInPx);
      }
    }
  }

  /**
   * 通知软键盘已关闭
   */
  private void notifyKeyboardClosed(int keyboardHeightInPx) {
    for (SoftKeyboardStateListener l : new LinkedList<SoftKeyboardStateListener>(listeners)) {
      if (l != null) {
        l.onSoftKeyboardClosed(keyboardHeightInPx);
      }
    }
  }

  /**
   * 添加监听
   */
  public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
    listeners.add(listener);
  }

  public boolean isSoftKeyboardOpened() {
    return keyboardOpened;
  }

  /**
   * 根据可见高度变化判断软键盘打开或关闭
   */
  @Override
  public void onGlobalLayout() {
    final Rect r = new Rect();
    rootView.getWindowVisibleDisplayFrame(r);
    final int visibleHeight = r.height();
    Logger.e("SoftKeyboardStateHelper visibleHeight:" + visibleHeight);
    // The first layout only records a baseline and reports nothing; if the measured height is
    // itself 0, the baseline stays unset.
    if (lastVisibleHeight == 0) {
      lastVisibleHeight = visibleHeight;
      return;
    }
    //软键盘状态没变，直接return
    if (lastVisibleHeight == visibleHeight) {
      return;
    }
    // 过滤一些bug,keyboardHeightInPx小于100的情况不需要考虑
    if (lastVisibleHeight - visibleHeight > 100) {
      keyboardOpened = true;
      notifyKeyboardOpened(lastVisibleHeight - visibleHeight);
      lastVisibleHeight = visibleHeight;
    } else if (visibleHeight - lastVisibleHeight > 100) {
      keyboardOpened = false;
      notifyKeyboardClosed(visibleHeight - lastVisibleHeight);
      lastVisibleHeight = visibleHeight;
    }
  }

  /**
   * 移除监听
   */
  public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
    listeners.remove(listener);

  }

  /**
   * Sets only the flag: no listener is notified and the height baseline is untouched.
   */
  public void setIsSoftKeyboardOpened(boolean toogle) {
    keyboardOpened = toogle;
  }
}
