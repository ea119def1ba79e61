/*
 * Sets up a centered download-progress dialog that cannot be cancelled, on top of BaseSizedDialog.
 * initView binds the cover layout, circular progress bar, percentage text and cancel icon, and
 * resets them to 0%. It also wires the cancel icon to hide the cover and reset the progress again.
 * Callers update the public view fields as a download advances.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrodor.library.widget.CircleProgressBar;
import cn.cyrodor.minivideo.R;

public class BaseDownloadDialog extends BaseSizedDialog {

    public FrameLayout loadingLayout;
    public CircleProgressBar progressBar;
    public TextView progressText;
    public ImageView cancelButton;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.layout_dialog_download;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState == null ? getArguments() != null ? getArguments() : new Bundle() : savedInstanceState;
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Back presses and outside taps cannot close the dialog, so closing it is left to code.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        loadingLayout = view.findViewById(R.id.fl_download_cover);
        progressBar = view.findViewById(R.id.download_bar);
        progressText = view.findViewById(R.id.download_progress_text);
        cancelButton = view.findViewById(R.id.download_cancel_icon);
        progressBar.setProgress(0);
        progressText.setText("0%");
        // The cancel icon starts hidden, so something else must make it visible before its click
        // handler can run.
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                    progressText.setText("0%");
                    progressBar.setProgress(0);
                }
            }
        });
        // An empty listener still makes the cover clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        @SuppressLint("HandlerLeak")
        Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }
        };
    }
}
