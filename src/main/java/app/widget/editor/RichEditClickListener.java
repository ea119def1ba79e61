/*
 * On a click, reads the cursor index and looks up that character's TopicSegment. If the segment is
 * terminated and has a positive position, it focuses the field and moves the cursor back by that
 * position; cursor 7 with position 3 lands at 4.
 */
package app.widget.editor;

import android.view.View;

import cn.cyrodor.minivideo.widget.RichEditText;

import org.lorsanex.footstone.log.Logger;

public class RichEditClickListener implements View.OnClickListener {
  public final RichEditText editText;

  public RichEditClickListener(RichEditText editText) {
    this.editText = editText;
  }

  @Override
  public void onClick(View v) {
    Logger.e("setOnClickListener:"+this.editText.getSelectionStart());
    int pos = this.editText.getSelectionStart();
    if (pos >= 0 && pos < this.editText.topicTokens.size()) {
      RichEditText.TopicSegment segment = this.editText.topicTokens.get(pos);
      if (segment != null && segment.terminated && segment.position > 0) {
        this.editText.requestFocus();
        this.editText.setSelection(pos - segment.position);
      }
    }
  }
}
