/*
 * setProgress clamps the value and asks for a redraw. onDraw paints a gray full ring, a white arc
 * over it and the percent text in the centre.
 */
package cn.cyrodor.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100, and shows it as text.
 */
public class CircleProgressBar extends View {
    public int progress;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 130 becomes 100 and -5 becomes 0. Writing the public
        // field directly skips this.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke on each side so the 3 dp stroke stays inside the
        // view's bounds.
        float inset = ringPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(Color.GRAY);
        canvas.drawOval(oval, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // -90 degrees is the top, and the sweep is 3.6 degrees per percent, so 25 gives 90
        // degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        // The baseline is shifted by half of ascent plus descent, which centres the text
        // vertically instead of sitting it on the middle line.
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
    }
}
