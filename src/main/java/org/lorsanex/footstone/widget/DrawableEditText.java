/*
 * Adds a clear icon to an edit text, shown in the right compound drawable slot whenever the field
 * holds text. Losing focus hides the icon, and regaining focus shows it again only if text is
 * present. onTouchEvent treats a finger lift over the icon as a tap, which either calls the stored
 * click listener or empties the text. Also provides a horizontal shake animation.
 */
package org.lorsanex.footstone.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import org.lorsanex.footstone.R;

/**
 * 可以在右边放置删除图标的EditText，并且可以自定义点击事件
 */

public class DrawableEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    public Drawable clearDrawable;

    public OnClickListener clickListener;

    public DrawableEditText(Context context) {
        this(context, null);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit text style so the view keeps the standard editing look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon() {
        // 加载清除图标
        clearDrawable = getResources().getDrawable(R.drawable.ic_delete_gray);
        assert clearDrawable != null;
        // setCompoundDrawables draws a drawable at its own bounds, so they are set to the
        // intrinsic size; without this the bounds would be empty.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_4));
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Keeps the left, top and bottom drawables and swaps only the right one, at index 2.
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * Moves 10 pixels to the right and back; CycleInterpolator repeats this counts times within
     * the 1000 ms duration.
     */
    public static Animation shakeAnimation(int counts) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    // 含有晃动动画
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            setClearIconVisible(true);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so deleting the last character hides the icon again.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is kept here instead of being handed to the base view, so it fires only for
        // taps on the clear icon.
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, which is non-null only while the icon is visible. The hit
        // area is the icon's intrinsic width just inside the right padding; it is checked
        // horizontally only and only on ACTION_UP.
        if (getCompoundDrawables()[2] != null) {
            boolean touchable = event.getAction() == MotionEvent.ACTION_UP
                    && event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth())
                    && (event.getX() < (getWidth() - getPaddingRight()));

            if (touchable) {
                if (clickListener != null)
                    clickListener.onClick(this);
                else
                    this.setText("");
            }

        }
        // The event is always passed on, so normal cursor and focus handling still run after the
        // icon is tapped.
        return super.onTouchEvent(event);
    }
}
