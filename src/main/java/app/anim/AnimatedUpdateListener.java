package app.anim;

import android.animation.ValueAnimator;

/**
 * Animator.AnimatorUpdateListener适配
 */

public class AnimatedUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    // 空实现，不处理动画更新
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
