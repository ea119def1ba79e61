/*
 * Shows a countdown as three rounded boxes for hours, minutes and seconds, with colons between
 * them. It runs itself as a Runnable posted to the view once per second. The box size comes from
 * text metrics computed in initAttributes, which both onMeasure and draw depend on. startCountdown
 * schedules the first tick; each run then decrements the shared times array, requests a redraw and
 * reposts itself until tick reaches zero and clears running.
 */
package org.lorsanex.footstone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.lorsanex.footstone.R;

/**
 * 倒计时控件，显示时、分、秒
 */
public class CountdownView extends View implements Runnable {

    //圆角半径
    public float radius = (int) getResources().getDimension(R.dimen.dp_4);
    //矩形框内边距
    public float padding = (int) getResources().getDimension(R.dimen.dp_4);
    //时间字号大小
    public float textSize = (int) getResources().getDimension(R.dimen.sp_12);
    //时间字体颜色
    public int textColor = Color.WHITE;
    //矩形框背景颜色
    public int boxColor = 0xFFE60012;
    //冒号可用空间
    public float spaceWidth = (int) getResources().getDimension(R.dimen.dp_10);
    //冒号字体颜色
    public int spaceTextColor = 0xFF4A4A4A;
    //是否正在运行
    public boolean running = false;


    //时、分、秒
    public int[] times;

    /**
     * The same paint fills the boxes and draws the digits, so draw switches its color before each
     * use.
     */
    public Paint textPaint;
    public RectF boxRect;
    //文字基线，为了让时间处于矩形框的中心
    public int textBaseline;


    public CountdownView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * The field initializers above run before this body, so XML attributes override those defaults
     * only when present.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
            this.radius = ta.getDimension(R.styleable.CountdownView_cvRadius, radius);
            this.padding = ta.getDimension(R.styleable.CountdownView_cvPadding, padding);
            this.textSize = ta.getDimension(R.styleable.CountdownView_cvTextSize, textSize);
            this.textColor = ta.getColor(R.styleable.CountdownView_cvTextColor, textColor);
            this.boxColor = ta.getColor(R.styleable.CountdownView_cvBackground, boxColor);
            this.spaceWidth = ta.getDimension(R.styleable.CountdownView_cvSpaceWidth, spaceWidth);
            this.spaceTextColor = ta.getColor(R.styleable.CountdownView_cvSpaceTextColor, spaceTextColor);
            ta.recycle();
        }
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        float with = 0f;
        float height = 0f;
        Rect textRect = new Rect();
        // Measuring two digits makes every box fit the widest value draw prints. For example, a
        // text width of 20 with padding 4 gives a 28 by 28 box, and a text height of 14 then puts
        // the baseline at (28 - 14) / 2 + 14 = 21.
        textPaint.getTextBounds("00", 0, "00".length(), textRect);
        with += textRect.width();
        // 高度同样取文字宽度，矩形框为正方形
        height += textRect.width();
        //矩形框
        boxRect = new RectF(0, 0, with + 2 * padding, height + 2 * padding);
        //文本上下居中
        textBaseline = (int) ((boxRect.height() - textRect.height()) / 2 + textRect.height());
    }

    public boolean isRun() {
        return running;
    }

    public void setRun(boolean run) {
        this.running = run;
    }

    public int[] getTimes() {
        return times;
    }

    /**
     * Keeps the caller's array, which tick then changes in place. Entries are hours, minutes and
     * seconds, and draw and tick read at least three of them.
     */
    public void setTimes(int[] times) {
        this.times = times;
    }

    /**
     * Schedules the first tick one second later, and does nothing while running or when no times
     * are set.
     */
    public void startCountdown() {
        if (!running && times != null) {
            postDelayed(this, 1000);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // For wrap-content sizing the view is three boxes plus two gaps wide and one box high, for
        // example 3 * 28 + 2 * 10 = 104 wide. An EXACTLY spec is passed through unchanged.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            int width;
            width = (int) (this.boxRect.width() * 3 + spaceWidth * 2);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int height = (int) this.boxRect.height();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Box left edges are i * (box width + spaceWidth), truncated to int, for example 0, 38 and
        // 76 for 28 pixel boxes and 10 pixel gaps.
        RectF right = new RectF(0, 0, 0, this.boxRect.height());
        for (int i = 0; i < 3; i++) {
            //计算每个框的开始
            right.left = (((int) (this.boxRect.width() + spaceWidth)) * i);
            //计算每个框的结束
            right.right = right.left + this.boxRect.width();
            //矩形框背景
            textPaint.setColor(boxColor);
            canvas.drawRoundRect(right, radius, radius, textPaint);
            //时间字体
            textPaint.setColor(textColor);
            int current = 0;
            if (times != null) {
                // 确定只有 2 位数
                current = Math.min(times[i], 99);
            }
            // Pads to two digits, so 7 prints "07", and a value of 150 has already been capped to
            // "99".
            String text = (current > 9 ? "" : "0") + current;
            canvas.drawText(text, right.centerX(), textBaseline, textPaint);
        }
        //绘制小时分钟间冒号
        textPaint.setColor(spaceTextColor);
        for (int i = 0; i < 2; i++) {
            // Each colon is centered in a gap: box i ends at boxW + (boxW + space) * i, and half
            // the gap is added. With 28 pixel boxes and a 10 pixel gap this gives 33 and 71.
            canvas.drawText(":", (int) this.boxRect.width() + ((int) (this.boxRect.width() + spaceWidth)) * i + spaceWidth / 2, textBaseline, textPaint);
        }
    }

    /**
     * Runs on the UI thread through postDelayed. It sets running at every tick and reposts itself
     * only while tick has not cleared it.
     */
    @Override
    public void run() {
        //计时开始
        running = true;
        tick();
        //请求 View 树进行重绘,重新执行 draw 方法
        postInvalidate();
        if (running)
            postDelayed(this, 1000);
    }

    /**
     * Decrements the seconds and borrows from the minutes and hours, so {1, 0, 0} becomes {0, 59,
     * 59}. When the hours would drop below zero, all three reset to zero and running is cleared. A
     * countdown that reaches 0:00:00 therefore shows it for one more second before stopping.
     */
    private void tick() {
        times[2]--;
        if (times[2] < 0) {
            times[2] = 59;
            times[1]--;
            if (times[1] < 0) {
                times[1] = 59;
                times[0]--;
                if (times[0] < 0) {
                    times[0] = 0;
                    times[1] = 0;
                    times[2] = 0;
                    //计时结束
                    running = false;
                }
            }
        }
    }


}
