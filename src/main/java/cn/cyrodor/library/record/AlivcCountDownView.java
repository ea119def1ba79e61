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

    public AlivcCountDownView(@NonNull Context context) {
        this(context, null);
    }

    public AlivcCountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates its layout straight into this frame, with attachToRoot true.
     */
    public AlivcCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_recoed_count_down, this, true);
        // Starts hidden. Nothing in this class shows it again.
        setVisibility(View.GONE);

        TextView tvCount = (TextView) findViewById(R.id.tv_count);
    }

    public void setOnCountDownFinishListener(CountDownFinishListener countDownFinishListener) {

    }

    public interface CountDownFinishListener {
    }
}
