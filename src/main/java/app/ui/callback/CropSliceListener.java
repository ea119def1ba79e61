/*
 * Turns slider movement on the crop video screen into start and end times. It shows the selected
 * length in seconds and seeks the player to the handle that moved.
 */
package app.ui.callback;

import android.util.Log;

import cn.cyrodor.library.widget.VideoSliceSeekBar;
import cn.cyrodor.minivideo.view.CropVideoActivity;

import common.util.text.builder.MessageFormatter;

/**
 * 视频裁剪滑动callback
 */
public class CropSliceListener implements VideoSliceSeekBar.SliceChangeListener
{
    public final CropVideoActivity activity;

    public CropSliceListener(CropVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSliceChanged(float startPos, float endPos, int index)
    {
        // The trim seek offset is reset on every slider change.
        activity.trimConfig.seekOffset = 0;
        long currPos = 0;
        if (index == 0)
        {
            // Positions are percentages of duration: with a duration of 20000 ms and a startPos of
            // 25, startTime becomes 5000.
            activity.startTime =(long)(activity.duration * startPos / 100);
            currPos = activity.startTime;
        }
        else if (index == 1)
        {
            activity.endTime = (long)(activity.duration * endPos / 100);
            currPos = activity.endTime;
        }
        // The length is end minus start in milliseconds divided by 1000, so 5000 to 12500 shows
        // 7.5.
        activity.tvDurationTxt.setText(MessageFormatter.builder("已选取了")
                .append((float)((activity.endTime - activity.startTime)) / 1000.0f).append("秒").toString());
        // Seeking is skipped when no player exists yet. An index other than 0 or 1 leaves currPos
        // at 0.
        if (activity.player != null)
        {
            activity.player.seek((int) currPos);
        }
        Log.e("CropVideoActivity", MessageFormatter.builder("mStartTime").append(activity.startTime).toString());
    }
}
