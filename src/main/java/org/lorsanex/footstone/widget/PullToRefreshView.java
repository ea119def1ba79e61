/*
 * Runs a small state machine from touch events. The intercept step picks a pull direction,
 * onTouchEvent turns finger movement into pullY and a state, and onLayout shifts every child by
 * pullY, with the header just above the content and the footer just below it. springTo animates
 * pullY either to the held offset or back to 0, and only reaching 0 returns the state to INIT. New
 * pulls start only in INIT, so a refresh or load stays open until refreshFinish or loadmoreFinish
 * shows the result and springs back after 500 ms.
 */
package org.lorsanex.footstone.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wraps one content view, usually a list. Pulled down while the content is at its top, it shows a
 * header and, once pulled far enough and released, reports a refresh; pulled up while the content
 * is at its end, it shows a footer and reports a load-more. It holds the header or footer open
 * until refreshFinish or loadmoreFinish. A gesture starts only when its listener is set.
 */
public class PullToRefreshView extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshView v);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(PullToRefreshView v);
    }

    /**
     * Of these states, INIT is the only one in which a pull can start. DONE keeps the result text
     * showing until the spring back reaches 0.
     */
    public static final int INIT = 0;
    public static final int RELEASE_TO_REFRESH = 1;
    public static final int REFRESHING = 2;
    public static final int RELEASE_TO_LOAD = 3;
    public static final int LOADING = 4;
    public static final int DONE = 5;
    /**
     * The finger moves this many times as far as the content.
     */
    public static final float RESISTANCE = 2f;

    /**
     * A null listener disables its direction, because the intercept step never picks it; that is
     * why the release path calls the listener without a null check.
     */
    public OnRefreshListener onRefreshListener;
    public OnLoadMoreListener onLoadMoreListener;
    public int state = INIT;
    /**
     * How far the content is moved: down when positive, up when negative.
     */
    public float pullY;
    /**
     * 1 while pulling down, -1 while pulling up, 0 otherwise.
     */
    public int pullDirection;
    /**
     * downY is where the finger went down and is measured against touchSlop to pick a direction;
     * lastY is the previous event, and the difference from it feeds pullY.
     */
    public float downY;
    public float lastY;
    public final int touchSlop;
    public final int triggerDistance;
    public final TextView headerView;
    public final TextView footerView;
    public View contentView;
    public ValueAnimator springAnimator;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels, e.g. 180 px at density 3. It is the pull needed to arm a refresh or
        // load, the height of each label, and the offset held while refreshing or loading.
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = createLabel(context);
        footerView = createLabel(context);
        // Gives both labels their INIT text, so they show text before the first pull.
        setState(INIT);
    }

    public TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken before the labels are added, so the content must be the first child in the XML;
        // the labels then follow it.
        contentView = getChildAt(0);
        addView(headerView);
        addView(footerView);
    }

    public void refreshFinish(boolean success) {
        finish(headerView, success ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(boolean success) {
        finish(footerView, success ? "加载成功" : "加载失败");
    }

    public void finish(TextView label, String text) {
        // A refresh started by the code itself, with nothing pulled open, has nothing to close.
        if (state != REFRESHING && state != LOADING) {
            return;
        }
        label.setText(text);
        // DONE blocks new pulls, and setState has no case for it, so the result text stays until
        // springTo reaches 0 and sets INIT.
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                springTo(0);
            }
        }, 500);
    }

    public boolean isAtTop() {
        // With no content view, both ends count as reached.
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    public boolean isAtBottom() {
        return contentView == null || !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A direction is picked only while idle, and only once the finger has moved more
                // than touchSlop from the down point. E.g. with a 24 px slop, a 10 px move still
                // leaves the scrolling to the child.
                if (state == INIT && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && onRefreshListener != null && isAtTop()) {
                        pullDirection = 1;
                    } else if (dy < 0 && onLoadMoreListener != null && isAtBottom()) {
                        pullDirection = -1;
                    }
                }
                lastY = ev.getY();
                // Returning true takes the rest of the gesture from the child, which then receives
                // ACTION_CANCEL; later moves come to onTouchEvent.
                return pullDirection != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch, so the intercept step decides nothing; start here.
                downY = lastY = ev.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    // Reuses the intercept step only to pick a direction; its return value is
                    // ignored, and this move is not added to pullY.
                    onInterceptTouchEvent(ev);
                    return true;
                }
                // E.g. a 90 px finger move adds 45 px, so with a 180 px trigger the finger must
                // travel 360 px to arm a refresh.
                pullY += (ev.getY() - lastY) / RESISTANCE;
                lastY = ev.getY();
                if (pullDirection > 0) {
                    // The clamp keeps a pull-down from turning into a pull-up in the same gesture;
                    // dragging back past the start holds at 0.
                    pullY = Math.max(pullY, 0);
                    // Moving back under the trigger distance disarms again, so only the state at
                    // release counts.
                    setState(pullY >= triggerDistance ? RELEASE_TO_REFRESH : INIT);
                } else {
                    pullY = Math.min(pullY, 0);
                    setState(-pullY >= triggerDistance ? RELEASE_TO_LOAD : INIT);
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the direction ends the gesture; the state reached during the moves
                // decides what the release does.
                pullDirection = 0;
                if (state == RELEASE_TO_REFRESH) {
                    setState(REFRESHING);
                    springTo(triggerDistance);
                    // The listener runs after the spring has started, and it must later call
                    // refreshFinish, because nothing else leaves REFRESHING.
                    onRefreshListener.onRefresh(this);
                } else if (state == RELEASE_TO_LOAD) {
                    setState(LOADING);
                    springTo(-triggerDistance);
                    onLoadMoreListener.onLoadMore(this);
                } else if (state == INIT) {
                    springTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setState(int state) {
        this.state = state;
        // Each state changes only the label it concerns; INIT resets both labels.
        switch (state) {
            case INIT:
                headerView.setText("下拉刷新");
                footerView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headerView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headerView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footerView.setText("释放立即加载");
                break;
            case LOADING:
                footerView.setText("正在加载...");
                break;
        }
    }

    /**
     * Moves the content to the given offset; back at 0 the view is ready for the next pull.
     */
    public void springTo(final float target) {
        // Cancelling the running spring keeps two animators from writing pullY at once; the new
        // spring starts from wherever pullY is now.
        if (springAnimator != null) {
            springAnimator.cancel();
        }
        springAnimator = ValueAnimator.ofFloat(pullY, target).setDuration(200);
        springAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pullY = (float) animation.getAnimatedValue();
                // The target check keeps a spring towards a held offset from resetting the state
                // if it passes through 0.
                if (pullY == 0 && target == 0) {
                    setState(INIT);
                }
                requestLayout();
            }
        });
        springAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child gets the full width; the labels are triggerDistance tall, and the content
        // gets this view's whole height.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int labelHeight = MeasureSpec.makeMeasureSpec(triggerDistance, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(width, child == headerView || child == footerView ? labelHeight
                    : MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // At a pullY of 0, the header ends at the content's top and the footer starts at its
        // bottom, so both lie outside this view's bounds until a pull moves them in.
        int offset = (int) pullY;
        int width = r - l;
        int height = b - t;
        headerView.layout(0, offset - triggerDistance, width, offset);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                child.layout(0, offset, width, offset + height);
            }
        }
        footerView.layout(0, offset + height, width, offset + height + triggerDistance);
    }
}
