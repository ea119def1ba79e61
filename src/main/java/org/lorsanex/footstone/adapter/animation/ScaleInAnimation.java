/*
 * Grows a view on both axes from a start scale up to full size, returning the two float animators
 * together.
 */
package org.lorsanex.footstone.adapter.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimation implements BaseAnimation {

  public final float startScale;

  public ScaleInAnimation() {
    // Default start is half size, so the view grows from 0.5 to 1.
    this(0.5f);
  }

  public ScaleInAnimation(float startScale) {
    this.startScale = startScale;
  }

  @Override public Animator[] getAnimators(View view) {
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f);
    return new ObjectAnimator[]{ scaleX, scaleY };
  }
}
