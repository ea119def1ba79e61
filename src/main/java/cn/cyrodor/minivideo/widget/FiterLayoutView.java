/*
 * Compound LinearLayout that inflates a title-and-description child layout, centres it, and fills
 * the title from an optional styled attribute. Every constructor runs init, which sets titleText
 * and labelText; setSelect then switches the selected state of both text views together.
 */
package cn.cyrodor.minivideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrodor.minivideo.R;

public class FiterLayoutView extends LinearLayout {
    public String text;
    public TextView titleText;
    public TextView labelText;

    public FiterLayoutView(Context context) {
        super(context);
        init(context, null);
    }

    public FiterLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * This constructor calls init, so the child layout is added and titleText and labelText
     * are set.
     */
    public FiterLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Any failure while reading attributes or inflating is printed and swallowed, so the view can
     * end up without its child; setSelect needs titleText and labelText to be set.
     */
    public final void init(Context context, AttributeSet attrs) {
        try {
            if (attrs != null) {
                TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FiterLayoutView);
                // Index 0 is the first attribute of the FiterLayoutView styleable; when it is
                // absent text stays null and the title shows empty.
                text = typedArray.getString(0);
                typedArray.recycle();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false so the inflated child is returned, not this; addView below
            // attaches it once gravity is set.
            View adapterView = inflater.inflate(R.layout.layout_filter, this, false);

            titleText = (TextView) adapterView.findViewById(R.id.text_title);
            titleText.setText(text);

            labelText = (TextView) adapterView.findViewById(R.id.text_desc);
            setGravity(Gravity.CENTER);
            addView(adapterView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setSelect(boolean isSelect) {
        titleText.setSelected(isSelect);
        labelText.setSelected(isSelect);
    }
}
