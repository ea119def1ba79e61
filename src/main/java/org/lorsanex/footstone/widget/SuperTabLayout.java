/*
 * A TabLayout subclass with no behaviour of its own; the one-argument constructor passes a null
 * attribute set on to the two-argument one.
 */
package org.lorsanex.footstone.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The tab strip over the search result pages.
 */
public class SuperTabLayout extends TabLayout {

    public SuperTabLayout(Context context) {
        this(context, null);
    }

    public SuperTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
