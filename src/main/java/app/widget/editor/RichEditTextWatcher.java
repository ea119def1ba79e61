/*
 * Keeps a RichEditText's topicTokens list in step with its text, one TopicSegment per character,
 * and puts the cursor back after every edit. onTextChanged drops segments for replaced or deleted
 * characters, adds a new segment for each typed one, stores the cursor position and writes the
 * text back with setText. afterTextChanged then restores that position.
 */
package app.widget.editor;

import android.text.Editable;
import android.text.TextWatcher;

import cn.cyrodor.minivideo.widget.RichEditText;

import org.lorsanex.footstone.log.Logger;

public class RichEditTextWatcher implements TextWatcher {
  public final RichEditText editText;

  public RichEditTextWatcher(RichEditText editText) {
    this.editText = editText;
  }

  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {

  }

  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    Logger.e("onTextChanged 被执行---->charSequence=" + charSequence + "----start="
          + start + "----before=" + before + "----count" + count);
    if (charSequence == null || charSequence.length() == 0) {
      editText.topicTokens.clear();
      editText.topicList.clear();
      editText.offsetMap.clear();
      editText.currentTopic = "";
      return;
    }
    // The setText call below fires this watcher again with the same text; this check stops that
    // second pass from changing the tokens again.
    if (charSequence.toString().equals(editText.currentTopic)) {
      return;
    }

    editText.currentTopic = charSequence.toString();

    int end = editText.cursorPosition = start + count;

    if (before > 0) {
      if (count > 0) {
        Logger.e("修改了内容");
      } else {
        Logger.e("删除了内容");
      }

      for (int i = 0; i < before; i++) {
        if (editText.topicTokens.size() > start) {
          editText.topicTokens.remove(start);
        }
      }
    } else {
      Logger.e("增加了文字");
    }

    if (count > 0) {
      String add = charSequence.toString().substring(start, end);

      if (!add.equals("")) {
        // Clamping start keeps the insert index inside the list when the tokens lag behind the
        // text. Typing "ab" at 2 into a two-token list adds segments at 2 and 3, and the cursor
        // goes to 4.
        if (editText.topicTokens.size() < start) {
          start = editText.topicTokens.size();
        }
        for (int i = 0; i < count; i++) {
          String str = add.substring(i, i + 1);
          editText.topicTokens.add(i + start, editText.new TopicSegment(str));
        }
      }
    }
    editText.setText(editText.currentTopic);
  }

  public void afterTextChanged(Editable editable) {
    this.editText.requestFocus();
    int textSize = editable.length();
    if (editText.cursorPosition >= 0 && editText.cursorPosition <= textSize) {
      this.editText.setSelection(editText.cursorPosition);
    } else {
      this.editText.setSelection(textSize);
    }
  }
}
