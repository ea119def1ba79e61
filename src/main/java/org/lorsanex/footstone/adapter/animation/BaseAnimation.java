/*
 * Contract for building the animators that play on one item view.
 */
package org.lorsanex.footstone.adapter.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
