/*
 * Fades an item in by animating its alpha from startAlpha up to 1; the no-argument constructor
 * starts fully transparent.
 */
package org.lorsanex.footstone.adapter.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaInAnimation implements BaseAnimation {

  public final float startAlpha;

  public AlphaInAnimation() {
    this(0f);
  }

  public AlphaInAnimation(float startAlpha) {
    this.startAlpha = startAlpha;
  }

  @Override public Animator[] getAnimators(View view) {
    return new Animator[]{ ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f) };
  }
}
