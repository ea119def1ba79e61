/*
 * An image span inside a FoldTextView; clicking it logs and passes its own view to
 * FoldTextView.applyCollapsed.
 */
package app.widget.editor;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.cyrodor.minivideo.widget.FoldTextView;

import org.lorsanex.footstone.log.Logger;

public class FoldTextClickListener extends FoldTextView.ClickableImageSpan {
  public final FoldTextView textView;
  public FoldTextClickListener(FoldTextView textView, Drawable image) {
    // ClickableImageSpan is an inner class, so its constructor is invoked with textView as the
    // enclosing instance.
    textView.super(image);
    this.textView = textView;
  }

  @Override
  public void onClick(View widget) {
    Logger.e("FoldTextView onClick setInterceptText");
    FoldTextView.applyCollapsed(textView);
  }
}
