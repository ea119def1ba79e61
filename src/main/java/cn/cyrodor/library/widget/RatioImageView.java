/*
 * An image view that derives one side from the other using the RatioView ratio attributes or the
 * setters, where -1 is the default and any non-positive value means unset. onMeasure always hands
 * AppCompatImageView EXACTLY specs built from the parent's sizes, with one side replaced by the
 * ratio result when a ratio is set.
 */
package cn.cyrodor.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.cyrodor.library.R;

/**
 * @ClassName RatioImageView
 * @description 可根据外部宽高比例来设置实际宽或者高
 */
public class RatioImageView extends AppCompatImageView {

    public float heightRatio = -1;//根据已知宽度计算的高度比
    public float widthRatio = -1;//根据已知高度计算的宽度比

    /**
     * This constructor reads no attributes, so both ratios stay -1 until a setter is called.
     */
    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public final void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RatioView);
            // Current field values serve as defaults, so missing attributes keep -1.
            heightRatio = ta.getFloat(R.styleable.RatioView_height_to_width_ratio, heightRatio);
            widthRatio = ta.getFloat(R.styleable.RatioView_width_to_height_ratio, widthRatio);
            ta.recycle();
        }
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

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
        // Sizes are read without the parent's mode, so an AT_MOST limit is treated as the exact
        // size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthRatio > 0) {//根据高度设置宽度
            // Example: a height of 300 with widthRatio 0.75 gives a width of 225.
            width = (int) (height * widthRatio);
        } else if (heightRatio > 0) {//根据宽度设置高度
            height = (int) (width * heightRatio);
        }
        // Even with no ratio set, both specs become EXACTLY. The view then takes the sizes the
        // parent offers instead of sizing itself to the drawable.
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }
}
