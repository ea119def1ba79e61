/*
 * Horizontal scroller for one music list row that turns its scroll offset into a music start time.
 * While it scrolls, the offset is saved into the adapter's per-row array and the row's time labels
 * are refreshed. When the finger lifts or the gesture is cancelled, the saved offset is converted
 * into a seek position on the presenter's BannerView. Both steps rely on the listener passed to
 * setScrollViewListener being a ScrollListener that carries the row's position, adapter, wave
 * view, labels, music and presenter.
 */
package cn.cyrodor.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.video.ui.BannerView;
import app.video.ui.MusicListPresenter.MusicAdapter;
import app.video.ui.MusicListPresenter.MusicAdapter.ScrollListener;
import app.video.ui.MusicListPresenter.OnMusicClickListener;

/**
 * @ClassName MusicHorizontalScrollView
 * @description 自定义HorizontalScroll滑动监听
 */
public class MusicHorizontalScrollView extends HorizontalScrollView {
    /**
     * Both callbacks do nothing while this is null; otherwise they cast it to ScrollListener, so
     * any other implementation throws ClassCastException.
     */
    public ScrollViewListener scrollViewListener = null;
    public MusicHorizontalScrollView(Context context) {
        super(context);

    }

    public MusicHorizontalScrollView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    public MusicHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing zero velocity means a swipe leaves no momentum. The view stops where the finger
     * leaves it, so the offset recorded at release is the final one.
     */
    @Override
    public void fling(int velocityX) {
        // 重新对fling进行定义 重点
        super.fling(0);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        //滑动值变化时进行监听
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            ScrollListener listener = (ScrollListener) scrollViewListener;
            int position = listener.position;
            MusicAdapter adapter = listener.adapter;
            int[] offsets = adapter.scrollPositions;
            // Rows whose index lies past the end of the adapter's offset array are neither
            // recorded nor relabelled.
            if (position < offsets.length) {
                //记录该条目的滑动偏移并刷新显示
                offsets[position] = x;
                adapter.updateTimeText(listener.waveView, listener.startTimeView, listener.endTimeView, x, listener.music.duration);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //手指抬起或者取消时进行监听
        if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL){
            if (scrollViewListener != null) {
                ScrollListener listener = (ScrollListener) scrollViewListener;
                MusicAdapter adapter = listener.adapter;
                OnMusicClickListener clickListener = adapter.musicClickListener;
                if (clickListener != null) {
                    int position = listener.position;
                    int[] offsets = adapter.scrollPositions;
                    // Example: an offset of 150 px over a 600 px music layout with a duration of
                    // 60000 gives 0.25 × 60000 = 15000. The float cast stops the division from
                    // truncating to 0.
                    if (position < offsets.length) {
                        //按滑动比例换算音乐起始时间
                        long startTime = (int) ((float) offsets[position] / listener.waveView.getMusicLayoutWidth() * listener.music.duration);
                        ((BannerView) listener.presenter.mView).setSeekPosition(startTime);
                    }
                }
            }
        }
        // This always delegates, so the release still reaches the normal scroll handling after the
        // seek position is set.
        return super.onTouchEvent(ev);
    }

    /**
     * @Description 设置滚动接口
     */
    public interface ScrollViewListener {

    }

    /**
     * Any implementation can be stored here, but the callbacks above only work with a
     * ScrollListener.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
}
