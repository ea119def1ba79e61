/*
 * Draws everything in onDraw from public state: the background; each entry of parts as a bar
 * proportional to maxDuration, ending in a 1 dp gap; the current duration, continuing where the
 * parts end; and a 1 dp mark at minDuration. The duration setters each call invalidate. parts has
 * no setter here, so its content is changed through the list itself.
 */
package cn.cyrodor.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of the recording length up to the maximum: the recorded parts, each followed by a thin
 * gap, then the current duration, with a mark at the minimum length.
 */
public class RecordTimelineView extends View {
    /**
     * Lengths of the recorded parts in ms; clipDurations is the same list.
     */
    public final List<Integer> parts = new ArrayList<>();
    public final List<Integer> clipDurations = parts;
    /**
     * All durations use the same unit as parts. A maxDuration of zero or less draws only the
     * background.
     */
    public int maxDuration;
    public int minDuration;
    public int duration;
    public int durationColor;
    public int minMarkColor;
    public int offsetColor;
    public int backgroundColor;
    public final Paint paint = new Paint();

    public RecordTimelineView(Context context) {
        this(context, null);
    }

    public RecordTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All four are colour resource ids.
     */
    public void setColors(int durationColorRes, int minMarkColorRes, int offsetColorRes, int backgroundColorRes) {
        // Until this is called, all four colours are 0, which is fully transparent, so nothing
        // visible is drawn.
        durationColor = ContextCompat.getColor(getContext(), durationColorRes);
        minMarkColor = ContextCompat.getColor(getContext(), minMarkColorRes);
        offsetColor = ContextCompat.getColor(getContext(), offsetColorRes);
        backgroundColor = ContextCompat.getColor(getContext(), backgroundColorRes);
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, width, height, paint);
        if (maxDuration <= 0) {
            return;
        }
        // One dp in pixels, used as the width of both the part gap and the minimum mark.
        float gap = getResources().getDisplayMetrics().density;
        float x = 0;
        for (int part : parts) {
            // For example, a width of 300 px and a maxDuration of 15000 make a 3000 ms part 60 px
            // wide.
            float end = x + width * (float) part / maxDuration;
            paint.setColor(durationColor);
            canvas.drawRect(x, 0, end, height, paint);
            paint.setColor(offsetColor);
            // The gap is drawn inside the part's own end, so it shortens that part instead of
            // pushing later parts to the right.
            canvas.drawRect(end - gap, 0, end, height, paint);
            x = end;
        }
        paint.setColor(durationColor);
        // The running duration starts after the last part. If the parts plus duration exceed
        // maxDuration, this bar reaches past the right edge.
        canvas.drawRect(x, 0, x + width * (float) duration / maxDuration, height, paint);
        // Skipped when the minimum is unset or not below the maximum. The mark ends at the
        // minimum's x, so 5000 of 15000 on 300 px at density 1 covers 99 to 100 px.
        if (minDuration > 0 && minDuration < maxDuration) {
            float min = width * (float) minDuration / maxDuration;
            paint.setColor(minMarkColor);
            canvas.drawRect(min - gap, 0, min, height, paint);
        }
    }
}
