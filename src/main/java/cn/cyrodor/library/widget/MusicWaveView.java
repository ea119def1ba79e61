/*
 * Draws the music rhythm strip as a row of vertical bars, one per amplitude value. init derives a
 * bar height ceiling and a left offset that centres the wave window inside the screen width minus
 * a margin. onDraw lays the bars out from that offset, and getMusicLayoutWidth removes the offset
 * from both ends of contentWidth to give the span the scroll view divides by. onMeasure takes its
 * unconstrained width and its height from contentWidth and contentHeight, which stay 0 unless
 * assigned.
 */
package cn.cyrodor.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.cyrodor.library.R;

import com.aliyun.common.utils.DensityUtil;

public class MusicWaveView extends View {

    public Paint paint = new Paint();//节奏条的笔
    public Rect barRect = new Rect();//节奏条矩形
    public int contentHeight;//内容高
    public int waveWidth;//绘制节奏宽度
    public int contentWidth;//内容宽

    public int displayTime;//显示的时间
    public int totalTime;//总时间
    public int availableWidth;//可用宽度
    public float[] amplitudes;//点集合
    public int offsetX;//偏移量
    public int maxBarHeight; // 节奏条最大高度

    public MusicWaveView(Context context) {
        super(context);
        init(context);
    }

    public MusicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MusicWaveView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.maxBarHeight = DensityUtil.dip2px(context, 35.0F);
        this.availableWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context,30.0F);
        this.waveWidth = DensityUtil.dip2px(context, 200.0F);
        // Example: with availableWidth 990 and waveWidth 600, offsetX is (990 − 600) / 2 = 195,
        // the same blank margin on each side.
        this.offsetX =(availableWidth- this.waveWidth)/2;
        // This makes sure onDraw is invoked for this view.
        setWillNotDraw(false);
        this.paint.setAntiAlias(true);
        this.paint.setColor(ContextCompat.getColor(context,R.color.colorTheme));
    }

    public int getMusicLayoutWidth() {
        // Example: a contentWidth of 1590 with offsetX 195 gives 1590 − 390 = 1200. That is the
        // width the scroll view divides offsets by to get a share of the duration.
        return contentWidth - offsetX * 2;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the view has a height and amplitudes have been assigned.
        if ((getHeight() == 0) || (this.amplitudes == null)) {
            return;
        }
        for (int i = 0; ; i++) {
            if (i >= this.amplitudes.length) {
                return;
            }
            //高度*节奏百分比
            int barHeight = (int) (this.maxBarHeight * this.amplitudes[i]);
            // Bars are 6 px wide on an 8 px stride, leaving 2 px gaps, and the first bar starts at
            // offsetX. An amplitude of 1 gives the full maxBarHeight.
            int left = i * 8 + this.offsetX;
            // This centres the bar vertically: with a height of 150 and a 52 px bar, top is 49 and
            // bottom is 101.
            int top = (getHeight() - barHeight) / 2;
            barRect.set(left, top, left + 6, barHeight + top);

            canvas.drawRect(barRect, this.paint);
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int width = 0;
        if (widthMode == View.MeasureSpec.AT_MOST) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            // When the parent sets no width limit, the view takes contentWidth, so it can be wider
            // than its parent.
            width = this.contentWidth;
        }
        // 高度模式取自 0，始终按 UNSPECIFIED 处理
        int heightMode = View.MeasureSpec.getMode(0);
        int height = 0;
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightMeasureSpec;
        }
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            height = this.contentHeight;
        }
        setMeasuredDimension(width, height);
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
