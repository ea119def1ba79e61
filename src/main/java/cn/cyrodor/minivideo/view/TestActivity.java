/*
 * Runs a debug screen that fires HTTP requests from a worker thread and shows results in a
 * scrolling text log. The add button starts a RequestThread only when no run is active; it waits
 * one second and then issues a GET whose TestResultCallback gets the activity and the request
 * time. The clear button resets the running flag, and appendLog adds a line and scrolls so the
 * newest text stays visible.
 */
package cn.cyrodor.minivideo.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.HttpClient;
import app.ui.callback.TestResultCallback;
import app.ui.callback.TestSettingCallback;
import app.video.ui.PlaceholderPresenter;
import app.video.ui.SearchResultView;

import cn.cyrodor.minivideo.R;

import java.util.LinkedHashMap;

public class TestActivity extends BaseTitleBarActivity<PlaceholderPresenter> implements SearchResultView {

    @BindView(R.id.clear_log)
    public Button clearLog;
    @BindView(R.id.textView)
    public TextView textView;
    /**
     * Guards against starting a second request thread while one run is marked active.
     */
    public boolean running = false;
    public Handler handler;
    public RequestThread requestThread;

    @Override
    public void initPresenter() {
        if (mPresenter != null) {
            mPresenter.initPresenter(this);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_testview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        headerContainer.setVisibility(View.VISIBLE);
        titleView.setText("DIY");
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Created in initView on the UI thread, so it is bound to the main looper.
        handler = new Handler();
    }

    @Override
    @OnClick({R.id.clear_log, R.id.add_log})
    public void onClick(View view) {
        if (!isCanClick(view)) {// 防多击
            return;
        }
        switch (view.getId()) {
            case R.id.clear_log:
                // Only clears the flag; the next add press can then start a new thread.
                running = false;
                break;
            case R.id.add_log:
                if (!running) {
                    // The log is emptied at the start of each run, not when the clear button is
                    // pressed.
                    textView.setText("");
                    running = true;
                    requestThread = new RequestThread();
                    requestThread.start();
                }
                break;
        }
    }

    public class RequestThread extends Thread {
        @Override
        public void run() {
            System.out.println("线程开始运行");
            // The current time is taken on the worker thread and passed to the callback as the
            // request's start time.
            requestGet(TestActivity.this, System.currentTimeMillis());
            System.out.println("线程结束运行");
        }
    }

    /**
     * Sends the same timestamp both to the callback and as the "data" parameter.
     */
    public static void requestSet(TestActivity activity) {
        long time = System.currentTimeMillis();
        TestSettingCallback callback = new TestSettingCallback(activity, time);
        String BASE_URL = "http://203.0.113.10:9501/set/";
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("data", time);
        HttpClient.request(BASE_URL, params, callback);
    }

    public static void requestGet(TestActivity activity, long time) {
        try {
            // The one-second sleep runs on the caller's thread, so this must not be called from
            // the UI thread.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        TestResultCallback callback = new TestResultCallback(activity, time);
        String BASE_URL = "http://203.0.113.10:9501/get/";
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        HttpClient.request(BASE_URL, params, callback);
    }

    public static void appendLog(TestActivity activity, TextView log, String text) {
        log.append(text);
        log.append("\n");
        // Example: 30 lines of 40 px give an offset of 1200; with a 800 px view it scrolls to
        // y=400, which puts the last line at the bottom. When the text fits, no scroll happens.
        int offset = log.getLineCount() * log.getLineHeight();
        if (offset > log.getHeight()) {
            log.scrollTo(0, offset - log.getHeight());
        }
    }
}
