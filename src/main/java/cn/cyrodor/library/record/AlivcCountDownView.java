/*
 * A full-size overlay that shows a 3-2-1 countdown over the recording view. It is inflated from a
 * layout and stays hidden until start runs. start drives a Runnable that reposts itself on the
 * view's message queue, then calls the registered CountDownFinishListener when the count runs out.
 */
package cn.cyrodor.library.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cyrodor.library.R;

public class AlivcCountDownView extends FrameLayout{

    public TextView tvCount;
    public CountDownFinishListener countDownFinishListener;
    /**
     * Shared with the running Runnable, which lowers it on each tick; start resets it to 3.
     */
    public int count;

    public AlivcCountDownView(@NonNull Context context) {
        this(context, null);
    }

    public AlivcCountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlivcCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_recoed_count_down, this, true);
        // Starts hidden; start shows it for the count.
        setVisibility(View.GONE);

        tvCount = (TextView) findViewById(R.id.tv_count);
    }

    public void setOnCountDownFinishListener(CountDownFinishListener countDownFinishListener) {
        this.countDownFinishListener = countDownFinishListener;
    }

    /**
     * Shows 3, 2, 1 a second each, then hides and tells the listener.
     */
    public void start() {
        count = 3;
        setVisibility(View.VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                if (count > 0) {
                    // Post-decrement shows the current value and then lowers it. 3 shows at once,
                    // 2 after one second and 1 after two; at three seconds count is 0, so the
                    // overlay hides and the listener runs.
                    tvCount.setText(String.valueOf(count--));
                    postDelayed(this, 1000);
                } else {
                    setVisibility(View.GONE);
                    // With no listener set, the countdown only hides.
                    if (countDownFinishListener != null) {
                        countDownFinishListener.onFinish();
                    }
                }
            }
        });
    }

    public interface CountDownFinishListener {
        void onFinish();
    }
}
