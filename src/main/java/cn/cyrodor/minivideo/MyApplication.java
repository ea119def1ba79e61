/*
 * Sets up app-wide hooks once at start: debug logging, and RxBus registration so the subscriber
 * below receives posts. It also adds a receiver that republishes each connectivity broadcast on
 * the bus under the connectivity action tag.
 */
package cn.cyrodor.minivideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.cyrodor.minivideo.view.LoginActivity;

import org.lorsanex.footstone.App;
import org.lorsanex.footstone.BaseApplication;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Subscribe;
import org.lorsanex.footstone.rxjava.rxbus.annotation.Tag;
import org.lorsanex.footstone.rxjava.rxbus.thread.ThreadMode;

/**
 * 应用入口：框架的启动交给 {@link BaseApplication}；网络变化经 RxBus 通知各页面，登录失效时打开登录页
 */
public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        if (App.isDebug()) {
            Logger.plant(new Logger.DebugTree());
        }
        RxBus.get().register(this);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action string is both tag and payload, so subscribers learn only that
                // connectivity changed, not the new state.
                RxBus.get().post(ConnectivityManager.CONNECTIVITY_ACTION, ConnectivityManager.CONNECTIVITY_ACTION);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * token 已失效 (10002)：重新登录
     */
    @Subscribe(tags = {@Tag("/user/sso/login")}, thread = ThreadMode.MAIN_THREAD)
    public void rxForcedLogin(String message) {
        Intent intent = new Intent(this, LoginActivity.class);
        // Required because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
