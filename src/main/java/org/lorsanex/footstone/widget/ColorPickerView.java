/*
 * Draws and edits an HSV color picker with three parts: a hue and saturation disc in the middle, a
 * left half ring filled with the current color, and a right half ring shaded from black to the
 * full-brightness color, where the touch angle sets the value. Drawing, touch handling and saved
 * state all read and write the shared hsv array. onSizeChanged must run before onDraw, because it
 * computes every radius, both ring paths, the rotation matrix and the wheel bitmap that onDraw
 * uses. Touches inside the disc set hue and saturation, and touches on the right ring set value.
 */
package org.lorsanex.footstone.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * color picker view
 */
public class ColorPickerView extends View {

    /**
     * Each is a percentage of the view width used in onSizeChanged: strokeWidth gives
     * markerStroke, padding gives markerPadding, markerCount gives ringWidth and maxRadius gives
     * gapWidth.
     */
    public final int strokeWidth = 2;
    public final int padding = 5;
    public final int maxRadius = 10;
    public final int markerCount = 4;

    /**
     * Holds hue in degrees, saturation 0..1 and value 0..1, and starts as white (no saturation,
     * full value). onDraw, onTouchEvent and the state methods share this array, and restoring
     * state replaces it.
     */
    public float[] hsv = {0, 0, 1};

    public Paint indicatorPaint;
    public Paint linePaint;
    public Paint trianglePaint;
    public Paint wheelPaint;
    public Paint saturationPaint;
    public Paint colorPaint;

    public Path outerPath;
    public Path innerPath;
    public Path trianglePath;

    public RectF indicatorRect;
    public RectF outerRect;
    public RectF innerRect;

    public Matrix rotationMatrix;
    public Bitmap wheelBitmap;

    /**
     * All of these are derived in onSizeChanged from the view width; the worked example there
     * shows typical values.
     */
    public int markerPadding;
    public int markerStroke;
    public int ringWidth;
    public int gapWidth;
    public int triangleRadius;
    public int ringInnerRadius;
    public int wheelRadius;


    public ColorPickerView(Context context) {
        super(context);
        initPaints();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Paints, paths and rects are created once here so that onDraw only reconfigures them; their
     * geometry is filled in later by onSizeChanged.
     */
    private void initPaints() {
        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2.0f);
        indicatorPaint.setARGB(128, 0, 0, 0);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2.0f);

        trianglePaint = new Paint();

        wheelPaint = new Paint();
        wheelPaint.setAntiAlias(true);
        wheelPaint.setDither(true);

        saturationPaint = new Paint();
        saturationPaint.setAntiAlias(true);
        saturationPaint.setDither(true);

        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);

        this.outerPath = new Path();
        this.innerPath = new Path();
        this.trianglePath = new Path();

        outerRect = new RectF();
        innerRect = new RectF();
        indicatorRect = new RectF();
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /**
     * Converts straight into the shared hsv array and does not redraw, so the new color shows at
     * the next draw.
     */
    public void setColor(int color){
        Color.colorToHSV(color, hsv);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        // The wheel bitmap is 2 * wheelRadius square, so offsetting it by wheelRadius centers it
        // on the view.
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        canvas.drawBitmap(wheelBitmap, centerX - wheelRadius, centerY - wheelRadius, null);

        // The left half ring previews the selected color, including its current value.
        colorPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(outerPath, colorPaint);

        // The gradient stops are black, then the current hue and saturation at full value, then
        // white, spaced evenly around the circle.
        float[] hs = new float[]{hsv[0], hsv[1], 1};
        SweepGradient sg = new SweepGradient(centerX, centerY,
                new int[]{Color.BLACK, Color.HSVToColor(hs), Color.WHITE}, null);

        // The 270 degree rotation moves the gradient start from three o'clock to twelve o'clock.
        // The right half ring therefore runs from black at the top to the full color at the
        // bottom, and the white stop falls on the left side, which this path does not cover.
        sg.setLocalMatrix(rotationMatrix);

        saturationPaint.setShader(sg);
        canvas.drawPath(innerPath, saturationPaint);

        // The marker size is 7.5% of the wheel radius, and its position inverts onTouchEvent's
        // mapping. For example, hue 180 and saturation 1 give -cos(pi) = 1, which puts the marker
        // at the disc's right edge, where a touch yields atan2 0 + 180 = 180.
        float markerSize = wheelRadius * 0.075f;
        float halfMarker = markerSize / 2;
        double hueAngle = (float) Math.toRadians(hsv[0]);
        final float x = (int) ((int) (-Math.cos(hueAngle) * hsv[1] * wheelRadius) + centerX - halfMarker);
        final float y = (int) ((int) (-Math.sin(hueAngle) * hsv[1] * wheelRadius) + centerY - halfMarker);
        indicatorRect.set(x, y, x + markerSize, markerSize + y);
        canvas.drawOval(indicatorRect, indicatorPaint);

        // The line is the inverse grey of the value, white at value 0 and black at value 1, so it
        // contrasts with the ring beneath it.
        linePaint.setColor(Color.HSVToColor(new float[]{0, 0, 1 - hsv[2]}));
        // Value 0..1 maps to -pi/2..pi/2. Because y points down, value 0 is the top of the ring,
        // 0.5 is three o'clock and 1 is the bottom.
        double angle = (hsv[2] - 0.5f) * Math.PI;
        float _sin = (float) Math.sin(angle);
        float _cos = (float) Math.cos(angle);
        canvas.drawLine(_cos * ringInnerRadius + centerX, _sin * ringInnerRadius + centerY,
                _cos * triangleRadius + centerX, _sin * triangleRadius + centerY, linePaint);

        // ringWidth is 4% of the width by integer division, so a view narrower than 25 pixels gets
        // 0 and no triangle is drawn.
        if (ringWidth > 0) {
            drawTriangle(canvas);
        }

    }

    /**
     * Draws a narrow triangle outside the ring at the same value angle as onDraw's line. Its apex
     * sits on triangleRadius and its base on triangleRadius + ringWidth. It is filled with the
     * current color and then outlined in black.
     */
    private void drawTriangle(Canvas canvas) {

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        double angle = (hsv[2] - 0.5f) * Math.PI;
        // half of the triangle's opening angle (PI / 96)
        double arg = 0.032724923474893676;

        double x0 = Math.cos(angle) * (triangleRadius);
        double y0 = Math.sin(angle) * (triangleRadius);
        double x1 = Math.cos(angle + arg) * (triangleRadius + ringWidth);
        double y1 = Math.sin(angle + arg) * (triangleRadius + ringWidth);
        double x2 = Math.cos(angle - arg) * (triangleRadius + ringWidth);
        double y2 = Math.sin(angle - arg) * (triangleRadius + ringWidth);

        trianglePath.reset();
        trianglePath.moveTo((float) x0 + centerX, (float) y0 + centerY);
        trianglePath.lineTo((float) x1 + centerX, (float) y1 + centerY);
        trianglePath.lineTo((float) x2 + centerX, (float) y2 + centerY);
        trianglePath.lineTo((float) x0 + centerX, (float) y0 + centerY);

        trianglePaint.setColor(Color.HSVToColor(hsv));
        trianglePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(trianglePath, trianglePaint);
        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeJoin(Paint.Join.ROUND);
        trianglePaint.setColor(Color.BLACK);
        canvas.drawPath(trianglePath, trianglePaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square view whose side is the smaller of the two offered sizes; onSizeChanged
        // relies on this by deriving all radii from the width alone.
        int minWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(minWidth, minWidth);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle made by onSaveInstanceState carries the color; any other state goes
        // straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            hsv = bundle.getFloatArray("color");
            super.onRestoreInstanceState(bundle.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        int centerX = w / 2;
        int centerY = h / 2;

        // compute radius base on width
        markerPadding = (w*padding)/100;
        markerStroke = (w*strokeWidth)/100;
        ringWidth = (w*markerCount)/100;
        gapWidth = (w*maxRadius)/100;

        // Radii step inward from the edge. For w = 400 the percentages give markerStroke 8,
        // ringWidth 16, gapWidth 40 and markerPadding 20, so triangleRadius = 200 - 8 - 16 = 176,
        // ringInnerRadius = 136 and wheelRadius = 116. This leaves room outside the ring for the
        // triangle and a gap between the disc and the ring.
        triangleRadius = centerX - markerStroke - ringWidth;
        ringInnerRadius = triangleRadius - gapWidth;
        wheelRadius = ringInnerRadius - markerPadding;

        outerRect.set(centerX - triangleRadius, centerY - triangleRadius, centerX + triangleRadius, centerY + triangleRadius);
        innerRect.set(centerX - ringInnerRadius, centerY - ringInnerRadius, centerX + ringInnerRadius, centerY + ringInnerRadius);

        // Rebuilt on every size change, because the disc's pixel size depends on wheelRadius.
        wheelBitmap = createWheelBitmap(wheelRadius * 2, wheelRadius * 2);

        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, centerX, centerY);

        // The paths are reset first so that arcs from earlier sizes don't pile up. Angles run
        // clockwise from three o'clock. outerPath runs from the top of the outer circle
        // counter-clockwise to the bottom, then back along the inner circle, forming the left half
        // ring; innerPath mirrors it on the right.
        outerPath.reset();
        innerPath.reset();
        outerPath.arcTo(outerRect, 270, -180);
        outerPath.arcTo(innerRect, 90, 180);
        innerPath.arcTo(outerRect, 270, 180);
        innerPath.arcTo(innerRect, 90, -180);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Coordinates are taken relative to the view center, and d is the distance from
                // it.
                int cX = x - getWidth() / 2;
                int cY = y - getHeight() / 2;
                double d = Math.sqrt(cX * cX + cY * cY);

                if (d <= wheelRadius) {
                    // atan2 returns -180..180 degrees, and adding 180 gives 0..360, with hue 180
                    // at three o'clock to match the wheel bitmap's gradient start. Saturation is
                    // the distance ratio, so d = 58 with wheelRadius 116 gives 0.5.
                    hsv[0] = (float) (Math.toDegrees(Math.atan2(cY, cX)) + 180f);
                    hsv[1] = Math.max(0f, Math.min(1f, (float) (d / wheelRadius)));
                    invalidate();
                } else if (x >= getWidth() / 2 && d >= ringInnerRadius) {
                    // Only touches on the right half at or beyond the ring's inner edge change
                    // value. There atan2 lies in -pi/2..pi/2, so atan2 / pi + 0.5 gives 0 at the
                    // top, 0.5 at three o'clock and 1 at the bottom, matching onDraw's angle.
                    hsv[2] = (float) Math.max(0d, Math.min(1d, Math.atan2(cY, cX) / Math.PI + 0.5f));
                    invalidate();

                }
                break;
            default:
                return super.onTouchEvent(event);
        }
        // Down and move events are always consumed, even outside both targets, so the rest of the
        // gesture keeps arriving here.
        return true;
    }

    /**
     * Builds the hue and saturation disc once per size, sized 2 * wheelRadius square.
     */
    private Bitmap createWheelBitmap(int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int[] colors = new int[13];
        float[] hsv = new float[]{0f, 1f, 1f};
        for (int i = 0; i < colors.length; i++) {
            // Hues step by 30 degrees starting at 180, so the sweep's start at three o'clock is
            // hue 180, as onTouchEvent expects.
            hsv[0] = (i * 30f + 180f) % 360;
            colors[i] = Color.HSVToColor(hsv);
        }

        // The last of the 13 stops equals the first so the sweep closes without a seam.
        colors[colors.length - 1] = colors[0];

        SweepGradient sweepGradient = new SweepGradient(width / 2, height / 2, colors, null);

        // Opaque white at the center fades to transparent at wheelRadius. Drawn over the sweep, it
        // lowers saturation toward the middle, matching d / wheelRadius in onTouchEvent.
        RadialGradient radialGradient = new RadialGradient(width / 2, height / 2, wheelRadius,
                0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);

        ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);

        wheelPaint.setShader(composeShader);

        Canvas canvas = new Canvas(bmp);
        canvas.drawCircle(width / 2, height / 2, wheelRadius, wheelPaint);
        return bmp;
    }

}
