/*
 * Click handler for RecordEditActivity that hides the progress layer and resets its percent text
 * and bar to zero.
 */
package app.ui.callback;

import android.view.View;

import cn.cyrodor.minivideo.view.RecordEditActivity;

public class RecordEditClickListener implements View.OnClickListener
{
    public final RecordEditActivity activity;

    public RecordEditClickListener(RecordEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.progressLayer.setVisibility(View.GONE);
        // Resetting both here means the next time the layer is shown, it starts from 0.
        activity.percentText.setText("0%");
        activity.progressBar.setProgress(0);
    }
}
