/*
 * Static entry point for HTTP: get and post create typed request builders, and one OkHttpClient is
 * held in a static field that setOkHttpClient replaces.
 */
package org.lorsanex.footstone.http;

import android.os.Handler;
import android.os.Looper;

import org.lorsanex.footstone.http.request.GetRequest;
import org.lorsanex.footstone.http.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口: 创建请求, 持有共用的 OkHttpClient, 把回调送到主线程
 */
public class OkGo {
    private static OkHttpClient okHttpClient = new OkHttpClient();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    /**
     * 在主线程执行; 已在主线程时直接执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers detects the main thread; a thread without a looper gets null here and
        // takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
