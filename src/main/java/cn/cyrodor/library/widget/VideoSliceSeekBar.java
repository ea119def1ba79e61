/*
 * Turns touches into slice percentages and back into pixels: a down event picks a thumb, each move
 * shifts that thumb, redraws and notifies the listener, and up or cancel ends the drag. Both
 * conversions share one track that leaves a thumb's width free at each side, so a thumb drawn
 * outside the slice never leaves the view.
 */
package cn.cyrodor.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two thumbs over the video's length, in percent from 0 to 100, that mark the start and end of the
 * part to keep. Dragging a thumb reports both positions and which thumb moved: 0 the start, 1 the
 * end.
 */
public class VideoSliceSeekBar extends View {

    public interface SliceChangeListener {
        void onSliceChanged(float startPos, float endPos, int index);
    }

    public SliceChangeListener sliceChangeListener;
    public float startPos = 0;
    public float endPos = 100;
    /**
     * Stays -1 while no drag is under way; move events then fall through and return false.
     */
    public int draggedThumb = -1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is 12 dp in pixels. It is also the margin at each end of the track, and the top and
     * bottom bars are a quarter of it high.
     */
    public final float thumbWidth;

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = 12 * getResources().getDisplayMetrics().density;
    }

    public void setSliceChangeListener(SliceChangeListener sliceChangeListener) {
        this.sliceChangeListener = sliceChangeListener;
    }

    /**
     * Example: a width of 624 px with thumbWidth 24 leaves a 576 px track, so pos 50 maps to 24 +
     * 288 = 312.
     */
    public float toX(float pos) {
        return thumbWidth + (getWidth() - 2 * thumbWidth) * pos / 100;
    }

    public float toPos(float x) {
        float track = getWidth() - 2 * thumbWidth;
        // Clamped to 0..100, so a drag past either end pins the thumb. A view narrower than two
        // thumbs yields 0 rather than dividing by a non-positive track.
        return track <= 0 ? 0 : Math.max(0, Math.min(100, (x - thumbWidth) * 100 / track));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pos = toPos(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins, and a tie goes to the start thumb, so with both thumbs at
                // the same spot a drag first moves the start.
                draggedThumb = Math.abs(pos - startPos) <= Math.abs(pos - endPos) ? 0 : 1;
                // Keeps a scrolling parent from taking over the drag once it begins.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedThumb == 0) {
                    // Each thumb is held on its side of the other, so startPos never exceeds
                    // endPos.
                    startPos = Math.min(pos, endPos);
                } else if (draggedThumb == 1) {
                    endPos = Math.max(pos, startPos);
                } else {
                    return false;
                }
                invalidate();
                if (sliceChangeListener != null) {
                    sliceChangeListener.onSliceChanged(startPos, endPos, draggedThumb);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedThumb = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = toX(startPos);
        float end = toX(endPos);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, start, getHeight(), paint);
        canvas.drawRect(end, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(start - thumbWidth, 0, start, getHeight(), paint);
        canvas.drawRect(end, 0, end + thumbWidth, getHeight(), paint);
        canvas.drawRect(start, 0, end, thumbWidth / 4, paint);
        canvas.drawRect(start, getHeight() - thumbWidth / 4, end, getHeight(), paint);
    }
}
