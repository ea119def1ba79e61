/*
 * Heart-animation helper view. It preloads four heart drawables (all the same resource) and four
 * interpolators, and BezierEvaluator computes points along a cubic Bézier curve so that a value
 * animator can move a view along a curve.
 */
package cn.cyrodor.library.video;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import cn.cyrodor.library.R;

public class Love extends RelativeLayout {
    public int ic;
    public int id;

    public Context context;
    public LayoutParams layoutParams;
    /**
     * The four slots are indexed in the same way as the interpolators, 0 to 3.
     */
    public Drawable heartDrawables[] = new Drawable[4];
    public Interpolator interpolators[] = new Interpolator[4];

    public Love(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        heartDrawables[0] = getResources().getDrawable(R.drawable.icon_heart_red);
        heartDrawables[1] = getResources().getDrawable(R.drawable.icon_heart_red);
        heartDrawables[2] = getResources().getDrawable(R.drawable.icon_heart_red);
        heartDrawables[3] = getResources().getDrawable(R.drawable.icon_heart_red);

        interpolators[0] = new AccelerateDecelerateInterpolator();
        interpolators[1] = new AccelerateInterpolator();
        interpolators[2] = new DecelerateInterpolator();
        interpolators[3] = new LinearInterpolator();
    }

    public class BezierEvaluator implements TypeEvaluator {

        public PointF endPoint, startPoint;

        /**
         * The endPoint argument is the first control point and startPoint is the second, as the
         * weights in evaluate show.
         */
        public BezierEvaluator(PointF endPoint, PointF startPoint) {
            this.endPoint = endPoint;
            this.startPoint = startPoint;
        }

        @Override
        public Object evaluate(float time, Object startValue, Object endValue) {
            PointF start = (PointF) startValue;

            PointF end = (PointF) endValue;

            PointF point = new PointF();


            // Cubic Bézier: the start value weighted by (1-t)³, endPoint by 3t(1-t)², startPoint
            // by 3t²(1-t), and the end value by t³. At t=0.5 the weights are 0.125, 0.375, 0.375
            // and 0.125. t=0 gives the start value and t=1 the end value.
            point.x = start.x * (1 - time) * (1 - time) * (1 - time) +
                    3 * endPoint.x * time * (1 - time) * (1 - time)
                    + 3 * startPoint.x * time * time * (1 - time)
                    + end.x * time * time * time;


            point.y = start.y * (1 - time) * (1 - time) * (1 - time) +
                    3 * endPoint.y * time * (1 - time) * (1 - time)
                    + 3 * startPoint.y * time * time * (1 - time)
                    + end.y * time * time * time;

            return point;
        }
    }
}
