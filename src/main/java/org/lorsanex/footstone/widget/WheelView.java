/*
 * Draws a list of strings as rows itemHeight apart, all shifted by one scroll offset, and turns
 * touch drags and flings into changes of that offset. The offset is the shared state. Touch moves
 * clamp it to [0, maxOffset], the lift starts a snap to a whole row, and computeScroll copies the
 * OverScroller's position into it on each frame until the snap ends. setData and the select
 * setters only store values and do not redraw, so build must follow them to fix selectItem, move
 * the offset and invalidate.
 */
package org.lorsanex.footstone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts, the middle row being the selected one between two lines. Dragging or
 * flinging turns it; when the finger lifts, the row that the wheel will stop on is selected and
 * reported to the listener. setData, setSelectItem/setSelectText and build do not report.
 */
public class WheelView extends View {

    /**
     * Called with the row index and its text when a finger lift settles on a row other than the
     * current selectItem.
     */
    public interface OnWheelViewSelectListener {
        void onWheelViewSelect(int position, String text);
    }

    /**
     * Used only by onMeasure to ask for five rows of height; onDraw draws any row within one row
     * of the view's edges, whatever the height.
     */
    public static final int VISIBLE_ITEMS = 5;
    /**
     * setData stores the given list itself; a null argument becomes a new empty list.
     */
    public List<String> items = new ArrayList<>();
    /**
     * setSelectItem stores any value unchecked; build clamps it to [0, size-1], or to 0 when there
     * are no items.
     */
    public int selectItem;
    /**
     * A text waiting to be looked up by build. Both build and setSelectItem clear it, so
     * setSelectItem after setSelectText cancels the text.
     */
    public String selectText;
    public OnWheelViewSelectListener listener;
    /**
     * Scroll offset in px; item i is in the middle when it equals i * itemHeight.
     */
    public int offset;
    /**
     * The y of the previous touch event, stored after every action, so the first MOVE measures
     * from the DOWN point.
     */
    public int lastY;
    /**
     * 40dp in whole pixels; for example, a density of 1.5 gives 60 px.
     */
    public final int itemHeight;
    public final float density;
    public float lineHeight;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint();
    public final OverScroller scroller;
    /**
     * Obtained on the first event of a gesture and recycled at UP or CANCEL, so it is null between
     * gestures.
     */
    public VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        lineHeight = density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.LTGRAY);
        scroller = new OverScroller(context);
    }

    public void setData(List<String> data) {
        items = data != null ? data : new ArrayList<String>();
    }

    public void setSelectItem(int position) {
        selectItem = position;
        selectText = null;
    }

    public void setSelectText(String text) {
        selectText = text;
    }

    /**
     * The height of the two lines around the middle row, in dp.
     */
    public void setLineHeight(int dp) {
        lineHeight = dp * density;
        invalidate();
    }

    public void setOnWheelViewSelectListener(OnWheelViewSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the data with the row chosen by setSelectText (when it is in the data) or else by
     * setSelectItem, kept within the data.
     */
    public void build() {
        // indexOf picks the first equal string, so with duplicate texts the earliest one is
        // chosen; a text that is not found gives -1 and falls back to selectItem.
        int position = selectText != null ? items.indexOf(selectText) : -1;
        if (position < 0) {
            position = selectItem;
        }
        // With 10 items, 12 becomes min(12, 9) = 9 and -3 becomes max(0, -3) = 0. With no items,
        // min gives -1 and max lifts it to 0.
        selectItem = Math.max(0, Math.min(position, items.size() - 1));
        selectText = null;
        // Stops any running snap, which computeScroll would otherwise keep applying over the
        // offset set here.
        scroller.forceFinished(true);
        offset = selectItem * itemHeight;
        invalidate();
    }

    public int getSelectItem() {
        return selectItem;
    }

    public String getSelectText() {
        // With no items, selectItem 0 is not below size 0, so this returns null instead of reading
        // the list.
        return selectItem < items.size() ? items.get(selectItem) : null;
    }

    public int maxOffset() {
        // The offset that centres the last row; for example, 5 rows of 60 px give 240, and an
        // empty list gives max(0, -60) = 0.
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(VISIBLE_ITEMS * itemHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing to select, the gesture is declined and passes to the parent.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every action, including DOWN and UP, is fed in, so the velocity at lift covers the whole
        // drag.
        velocityTracker.addMovement(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap, so the drag continues from where the wheel is drawn.
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up raises the offset and brings later rows to the middle. For
                // example, offset 200, lastY 300 and y 260 give 240 before the clamp.
                offset = Math.max(0, Math.min(maxOffset(), offset + lastY - y));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // The fling only yields its end point through getFinalY, already held within [0,
                // maxOffset]; it is cancelled on the next lines. The velocity is negated because
                // the finger and the offset move in opposite directions.
                scroller.fling(0, offset, 0, -(int) velocityTracker.getYVelocity(), 0, 0, 0, maxOffset());
                // Rounds to the nearest row: a final offset of 210 with 60 px rows gives 3.5,
                // which rounds to 4.
                int target = Math.round((float) scroller.getFinalY() / itemHeight);
                scroller.forceFinished(true);
                // Animates from the current offset to exactly that row, so the wheel comes to rest
                // centred on it.
                scroller.startScroll(0, offset, 0, target * itemHeight - offset);
                velocityTracker.recycle();
                velocityTracker = null;
                postInvalidateOnAnimation();
                // The selection changes and the listener fires at the lift, before the snap
                // finishes.
                if (target != selectItem) {
                    selectItem = target;
                    if (listener != null) {
                        listener.onWheelViewSelect(target, items.get(target));
                    }
                }
                break;
        }
        lastY = y;
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the snap ends, which stops the frame loop.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // ascent is negative, so half of ascent plus descent is the baseline shift that centres
        // the glyphs vertically on y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            // Centre of row i; for example, a height of 300 gives centerY 150, and with offset 120
            // and 60 px rows, row 2 lands at 150.
            float y = centerY + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // Only a row within half a row of the centre is black, so during a drag the highlight
            // jumps as rows cross the halfway point.
            boolean middle = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(middle ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(i), getWidth() / 2f, y - textOffset, textPaint);
        }
        // The two lines sit on the edges of the middle band, each drawn inward with a thickness of
        // lineHeight.
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f + lineHeight, linePaint);
        canvas.drawRect(0, centerY + itemHeight / 2f - lineHeight, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
