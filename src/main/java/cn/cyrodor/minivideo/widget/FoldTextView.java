/*
 * Shortens a long string to a set number of lines with a tappable expand marker at the end, and on
 * a tap swaps in the full string. setFoldText measures the text with the view's paint, builds
 * collapsedText by wrapping character by character with explicit newlines, and builds expandedText
 * as the full string plus the marker. setCollapsedText then draws an image span in place of the
 * marker in collapsedText. SpanMovementMethod, one instance shared by all these views, maps
 * touches to the span under the finger; tapping the image span shows expandedText with a
 * FoldTextClickListener span over its marker.
 */
package cn.cyrodor.minivideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.widget.editor.FoldTextClickListener;

import java.util.ArrayList;
import java.util.List;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.utils.ScreenUtils;

public class FoldTextView extends AppCompatTextView {
    /**
     * expandLines is the line limit of the collapsed text, 2 by default; deviationDp holds a
     * dimension resource id, not a size, used only when the view has no measured width yet.
     */
    public int expandLines, deviationDp;
    public boolean expandable;
    /**
     * Both start at 0, meaning not measured; once set they are kept and not measured again on
     * later calls.
     */
    public float cachedWidth, suffixWidth;
    /**
     * expandText is the marker appended after a space; collapsedText and expandedText are built by
     * setFoldText and are null before it first runs.
     */
    public String expandText, expandedText, collapsedText;

    public FoldTextView(Context context) {
        super(context);
        expandText = "全文";
        expandLines = 2;
        expandable = true;
        deviationDp = R.dimen.dp_32;
        initMovement();
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        expandText = "全文";
        expandLines = 2;
        expandable = true;
        deviationDp = R.dimen.dp_32;
        initMovement();
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        expandText = "全文";
        expandLines = 2;
        expandable = true;
        deviationDp = R.dimen.dp_32;
        initMovement();
    }

    static {
        Color.parseColor("#f9ca65");
    }

    /**
     * The shared movement method is created on first use and then reused by every FoldTextView.
     */
    public void initMovement() {
        if (SpanMovementMethod.instance == null) {
            SpanMovementMethod.instance = new SpanMovementMethod();
        }
        setMovementMethod(SpanMovementMethod.instance);
    }

    public static void applyCollapsed(FoldTextView fView) {
        fView.setCollapsedText();
    }

    /**
     * Needs collapsedText from setFoldText; the span covers its last expandText.length()
     * characters, which are the marker appended after the space.
     */
    public final void setCollapsedText() {
        SpannableString spaneableString = new SpannableString(collapsedText);
        Drawable topDr = getResources().getDrawable(R.drawable.like_off);

        // A drawable's bounds start empty, so they are set to its natural size or nothing would be
        // drawn.
        topDr.setBounds(0, 0, topDr.getIntrinsicWidth(), topDr.getIntrinsicHeight());

        ClickableImageSpan expandSpan = new ClickableImageSpan(topDr) {
            @Override
            public void onClick(View widget) {
                Logger.e("FoldTextView onClick setOriginText");
                int expandedStart, expanededEnd;
                // Expanded state: the full text plus marker, with the listener span over the
                // marker; e.g. expandedText of length 30 and a 2-character marker puts the span on
                // 28 to 30.
                SpannableString spaneableString = new SpannableString(expandedText);
                Drawable topDr = getResources().getDrawable(R.drawable.like_on);
                topDr.setBounds(0, 0, topDr.getIntrinsicWidth(), topDr.getIntrinsicHeight());
                FoldTextClickListener fClickListner = new FoldTextClickListener(FoldTextView.this, topDr);
                expandedStart = expandedText.length() - expandText.length();
                expanededEnd = expandedText.length();
                spaneableString.setSpan(fClickListner, expandedStart, expanededEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(spaneableString);
            }
        };

        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the marker's start join the span, but not
        // text inserted at its end.
        spaneableString.setSpan(expandSpan, collapsedText.length() - expandText.length(),
                collapsedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spaneableString);
    }

    /**
     * The arguments go into fields first because the measurement below reads expandLines and the
     * last branch reads expandable.
     */
    public void setFoldText(String originText, int maxLines, boolean showExpand, boolean expandedOpen) {
        setExpandLines(maxLines);
        setExpandView(showExpand);
        setExpandedOpen(expandedOpen);

        // The untouched string is kept because the non-foldable path shows it with its original
        // tabs and line breaks.
        String sourceText = originText;
        //首先将String中的‘\t\n\r’替换成空格
        originText = originText.replaceAll("[\\t\\n\\r]", " ");
        TextPaint paint = getPaint();

        // Whole text as one line, truncated to int, is the quick fit test: 700px of text in a
        // 300px view with 2 lines exceeds 600 and gets folded.
        int totalTextLenth = (int) paint.measureText(originText);//string对应的总长度

        if (cachedWidth == 0f) {
            cachedWidth = getContentWidth();
        }

        if (totalTextLenth <= cachedWidth * expandLines) {//如果一共行数少于maxline，直接显示原文，不属性回退态和展开态
            expandedText = originText;
            // Overrides showExpand for this call only; the next setFoldText sets expandable again
            // from its argument.
            expandable = false;
        } else {
            if (suffixWidth == 0f) {
                suffixWidth = paint.measureText(expandText);
            }

            List strList = new ArrayList();

            for (int i = 0; i < originText.length(); i++) {
                strList.add(i, originText.substring(i, i + 1));
            }
            float lineWidth = 0.0f;//当前行已占宽度
            StringBuilder builder = new StringBuilder();
            int line = 1;
            int index = 0;
            // Greedy wrap: widths add up per line, and on the last allowed line the room shrinks
            // by the marker and one space so both fit. With cachedWidth 300, suffixWidth 40 and a
            // 5px space, the last line keeps up to 255px of characters.
            while (index < strList.size()) {
                if (line > expandLines) {
                    break;
                }

                String chat = (String) strList.get(index);
                float chatWidth = paint.measureText(chat);
                Logger.e("postion:" + index + " chat:" + chat + " chatWidth:" + chatWidth);
                lineWidth += chatWidth;

                float viewWidth = cachedWidth;
                if (line == expandLines) {
                    viewWidth -= suffixWidth;
                    viewWidth -= paint.measureText(" ");
                }
                // The overflowing character starts the new line, so lineWidth restarts at its
                // width; if the new line would exceed expandLines the character is dropped and the
                // loop ends.
                if (lineWidth > viewWidth) {//一行满后换行显示
                    line++;
                    if (line > expandLines) {
                        break;
                    }
                    builder.append("\n");
                    lineWidth = chatWidth;
                }
                builder.append(chat);
                index++;
            }

            // Appended whenever this branch runs, so collapsedText always ends with a space and
            // the marker.
            builder.append(" " + expandText);//为行尾添加“全文”
            collapsedText = builder.toString();

            StringBuilder originStr = new StringBuilder(originText);
            originStr.append(" ");
            originStr.append(expandText);
            expandedText = originStr.toString();
        }

        if (expandable) {
            setCollapsedText();
        } else {
            // The foldless path shows sourceText, not the copy with whitespace replaced.
            setText(sourceText);
        }
    }

    /**
     * 获取textview可用宽度
     *
     * @return wdith
     */
    private float getContentWidth() {
        // Before layout the measured width is 0, so the fallback is screen width minus the
        // deviationDp dimension.
        float width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = (float) ScreenUtils.getScreenWidth() - getContext().getResources().getDimension(deviationDp);
            Logger.e("未获取到控件宽度，默认为屏幕宽度：" + width);
        }
        return width;
    }

    /**
     * Image span with a click hook; it is not a ClickableSpan, so SpanMovementMethod looks it up
     * by its own type.
     */
    public abstract class ClickableImageSpan extends ImageSpan {
        public ClickableImageSpan(Drawable d) {
            super(d);
        }

        public abstract void onClick(View widget);

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the drawable on the text: (y+descent + y+ascent)/2 is the middle of the
            // glyph box, minus half the drawable height. With y 100, ascent -30, descent 8 and
            // height 20 this gives 178/2 - 10 = 79.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
            Logger.e("text" + text.toString());
        }
    }

    public static class SpanMovementMethod extends LinkMovementMethod {
        public static SpanMovementMethod instance;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                // Touch coordinates become layout coordinates by removing padding and adding
                // scroll, then give a line and a character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A ClickableSpan at the offset is handled before a ClickableImageSpan; DOWN
                // selects the span's range, UP runs its onClick, and both consume the event.
                ClickableSpan[] copyLink = buffer.getSpans(off, off, ClickableSpan.class);
                ClickableImageSpan[] link = buffer.getSpans(off, off, ClickableImageSpan.class);

                if (copyLink.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        copyLink[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(copyLink[0]),
                                buffer.getSpanEnd(copyLink[0]));
                    }
                    return true;
                } else if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    return true;
                } else {
                    // A touch on no span clears the selection and falls through to return false.
                    Selection.removeSelection(buffer);
                }
            }
            // Actions other than DOWN and UP are never consumed here.
            return false;
        }
    }

    /**
     * setFoldText overwrites this with its maxLines argument, so it matters only for code reading
     * it afterwards.
     */
    public void setExpandLines(int lines) {
        expandLines = lines;
    }

    /**
     * Takes effect at the next setFoldText, which embeds it in both strings; suffixWidth keeps the
     * first measured marker width.
     */
    public void setExpandText(String text) {
        expandText = text;
    }

    public void setExpandView(boolean isShow) {
        expandable = isShow;
    }

    public void setExpandedOpen(boolean isOpen) {

    }

    //配置计算weiget宽度时的偏差
    public void setDeviationDP(int deviationDP) {
        // Takes a dimension resource id, resolved in getContentWidth.
        deviationDp = deviationDP;
    }

}
