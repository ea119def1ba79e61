/*
 * Static helpers that show or hide the soft keyboard. They call the InputMethodManager obtained
 * from the application context returned by App.app(), or set the soft input mode on a dialog's
 * window, so a caller needs only a view or a dialog.
 */
package org.lorsanex.footstone.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import org.lorsanex.footstone.App;

public class SoftKeyboardUtils {

  /**
   * 开启软件盘
   */
  public static void openSoftKeyboard(Dialog dialog) {
    // STATE_VISIBLE asks the system to show the keyboard when this window gets focus, instead of
    // showing it right away.
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }

  /**
   * 打开软件盘
   */
  public static void openSoftKeybord(View editText) {
    InputMethodManager imm = (InputMethodManager) App.app().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Both requests go out: an explicit show for the given view, then a toggle with the show flag
    // SHOW_FORCED and the hide flag HIDE_IMPLICIT_ONLY.
    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED); // 显示输入法
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  /**
   * 关闭软件盘
   */
  public static void stopSoftKeybord(View... editText) {
    // A null or empty argument list does nothing. Hiding is attempted only while the input method
    // is active, once for each view's window token.
    if (editText != null && 0 < editText.length) {
      InputMethodManager imm = (InputMethodManager) App.app().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm.isActive()) {
        for (View view : editText) {
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
      }
    }
  }

  /**
   * 控制软键盘
   */
  public static void toogleSoftKeyboard() {
    InputMethodManager imm = (InputMethodManager) App.app().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Toggles: a show uses no flags, while a hide uses HIDE_NOT_ALWAYS.
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
