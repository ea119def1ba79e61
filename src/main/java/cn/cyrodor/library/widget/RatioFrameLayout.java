/*
 * A frame layout that fixes one side from the other by a ratio. The ratios come from the RatioView
 * styleable attributes or from the setters; -1 is the default, and any value of zero or below
 * counts as unset. onMeasure rebuilds both measure specs as EXACTLY from the known side and the
 * ratio before handing them to FrameLayout. When neither ratio is set, it passes the parent's
 * specs through untouched.
 */
package cn.cyrodor.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.cyrodor.library.R;

/**
 * @ClassName RatioFrameLayout
 * @description 可根据外部宽高比例来设置宽或者高
 */
public class RatioFrameLayout extends FrameLayout {

    public float heightRatio = -1;//根据已知宽度计算的高度比
    public float widthRatio = -1;//根据已知高度计算的宽度比

    /**
     * This constructor reads no attributes, so both ratios stay -1 until a setter is called.
     */
    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public final void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RatioView);
            // The current field value is used as the default, so an absent attribute keeps -1.
            heightRatio = ta.getFloat(R.styleable.RatioView_height_to_width_ratio, heightRatio);
            widthRatio = ta.getFloat(R.styleable.RatioView_width_to_height_ratio, widthRatio);
            // The TypedArray is returned for reuse here and must not be read afterwards.
            ta.recycle();
        }
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    /**
     * The setters only store the value, which takes effect at the next measure pass because no
     * relayout is requested here.
     */
    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If both ratios are positive, every measure pass throws.
        if ((heightRatio > 0) && (widthRatio > 0)) {
            throw new RuntimeException("高度和宽度不能同时设置百分比！！");
        }
        if (widthRatio > 0) {//根据高度设置宽度
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Only getSize is read, so the parent's mode is ignored. Example: a height of 400 with
            // widthRatio 1.5 gives 600. The cast truncates, so 300 × 1.333 = 399.9 becomes 399.
            int width = (int) (height * widthRatio);
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        } else if (heightRatio > 0) {//根据宽度设置高度
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 with heightRatio 0.5625 gives 607.5, which is truncated to
            // 607.
            int height = (int) (width * heightRatio);
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
