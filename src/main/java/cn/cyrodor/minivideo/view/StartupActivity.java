/*
 * Runs the splash screen. It is a push-popup activity that implements the app's IActivity contract
 * by itself instead of extending a shared base. onCreate sets the context fields, finds the splash
 * image, hands this view to a SplashPresenter and sets up HttpClient; a click asks the presenter
 * to go on to the main screen. Back is handled as a double-press within one second, analytics page
 * timing follows onResume and onPause, and system notifications that carry a topic type are stored
 * as JSON for later reading.
 */
package cn.cyrodor.minivideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.net.HttpClient;
import app.video.ui.SplashPresenter;
import app.video.ui.SplashView;

import cn.cyrodor.minivideo.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Map;

import org.lorsanex.footstone.AppComponent;
import org.lorsanex.footstone.mvp.IActivity;
import org.lorsanex.footstone.utils.SharedUtils;
import org.lorsanex.footstone.utils.StatusBarUtils;
import org.lorsanex.footstone.utils.ToastUtils;

/**
 * 启动页（开屏）
 */
public class StartupActivity extends AndroidPopupActivity implements IActivity, View.OnClickListener, SplashView {

    /**
     * Both point at this instance from onCreate until onDestroy nulls them, so getActivity and
     * getContext return null outside that span.
     */
    public Activity activity;
    public Context context;
    public SplashPresenter presenter;
    public ImageView splashView;
    /**
     * lastExitClickTime supports the double-press exit check; startTime is stamped in both
     * onCreate and onResume.
     */
    public long lastExitClickTime, startTime;

    /**
     * 添加参数
     */
    public final Intent attachExtras(Intent intent, Object... extras) {
        // Extras are stored under positional keys, so advance(X.class, 5, "a") puts 5 as "p0" and
        // "a" as "p1"; each value is cast to Serializable, so passing one that is not throws
        // ClassCastException.
        if (intent != null && extras != null && extras.length > 0) {
            for (int i = 0, len = extras.length; i < len; i++) {
                intent.putExtra("p" + i, (Serializable) extras[i]);
            }
        }
        return intent;
    }

    /**
     * 跳转
     */
    @Override
    public void advance(Intent intent) {
        startActivity(intent);
    }

    /**
     * 跳转
     */
    @Override
    public void advance(Class<?> clazz, Object... extras) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent = attachExtras(intent, extras);
        advance(intent);
    }

    @Override
    public void advance(String packageName, Object... extras) {
        Intent intent = new Intent();
        // The string is used as a class name resolved against this app's own package context.
        intent.setClassName(this, packageName);
        intent = attachExtras(intent, extras);
        advance(intent);
    }

    /**
     * 跳转
     */
    @Override
    public void advanceForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转
     */
    @Override
    public void advanceForResult(Class<?> clazz, int requestCode, Object... extras) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        intent = attachExtras(intent, extras);
        advanceForResult(intent, requestCode);
    }

    @Override
    public void advanceForResult(String packageName, int requestCode, Object... extras) {
        Intent intent = new Intent();
        intent.setClassName(this, packageName);
        intent = attachExtras(intent, extras);
        advanceForResult(intent, requestCode);
    }

    /**
     * 退出
     */
    @Override
    public void exit() {
        // Example: a press at t=5000 only shows the hint and records 5000; a second press at
        // t=5800 is 800 ms later, under 1000, so the task goes to the background. A second press
        // at t=6200 would only show the hint again.
        long time = System.currentTimeMillis();
        if (time - lastExitClickTime < 1000) {
            moveTaskToBack(false);
        } else {
            lastExitClickTime = time;
            ToastUtils.show(activity, R.string.backspace_hint);
        }
    }

    /**
     * 退出
     */
    @Override
    public void exit(boolean finish) {
        // The flag is ignored, and the activity always finishes.
        finish();
    }

    /**
     * 获取Activity
     *
     * @return Activity
     */
    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取Context
     *
     * @return Context
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setupActivityComponent(AppComponent component) {

    }

    /**
     * 使用RxBus
     *
     * @return false：不使用
     */
    @Override
    public boolean useRxBus() {
        return false;
    }

    /**
     * 侧滑返回
     *
     * @return false：不使用
     */
    @Override
    public boolean useSwipeFinish() {
        return false;
    }

    /**
     * 是否使用Fragment
     *
     * @return false：没有使用 true：有使用
     */
    @Override
    public boolean useFragment() {
        return false;
    }

    @Override
    public FragmentManager getMyFragmentManager() {
        return null;
    }

    /**
     * 状态栏图标灰白模式
     */
    @Override
    public boolean useLightMode() {
        return false;
    }

    @Override
    public boolean useWindowBackground() {
        return false;
    }

    @Override
    public boolean hasHideUIMenu() {
        return false;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // splashView is assigned inside the call, so it is set before the status bar is made
        // translucent over it.
        StatusBarUtils.setTranslucentForImageView(this, 0, splashView = (ImageView) findViewById(R.id.splash));
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        if (presenter != null) {
            presenter.initPresenter(this);
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        // Does nothing if the presenter is already gone, such as after onDestroy.
        if (presenter != null) {
            presenter.advanceToMain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context fields are set before initView and initPresenter, so the presenter sees
        // non-null values through getActivity and getContext.
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        presenter = new SplashPresenter();
        initView(savedInstanceState);
        initPresenter();
        startTime = System.currentTimeMillis();
        HttpClient.setup(10, 100);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 实现返回键功能
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key counts, so key repeats cannot trigger a
        // second exit press by themselves.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(StartupActivity.class.getName());
        startTime = System.currentTimeMillis();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Page tracking ends before super.onPause, mirroring onResume, where tracking starts after
        // super.onResume.
        MobclickAgent.onPageEnd(StartupActivity.class.getName());
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is told to clean up before its reference and the context fields are
        // dropped.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        activity = null;
        context = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {//方法通知
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 打开系统通知时，保存带有话题类型的附加数据
     */
    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extras) {
        // Only notifications whose extras include "topic_type" are kept, and each overwrites the
        // previous value under the same key.
        if (extras.containsKey("topic_type")) {
            SharedUtils.put("UserMessageReceiver", JSON.toJSONString(extras));
        }
    }

    /**
     * 获取布局ID
     *
     * @return int 布局ID
     */
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_startup;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

}
