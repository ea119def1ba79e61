/*
 * Base for GET and POST. Chained setters return the concrete type R, and subclasses only build the
 * okhttp3.Request. execute enqueues that request, turns the outcome into a Response, and posts
 * onStart, then onSuccess or onError, then onFinish via OkGo.runOnUiThread.
 */
package org.lorsanex.footstone.http.request.base;

import java.io.IOException;

import org.lorsanex.footstone.http.OkGo;
import org.lorsanex.footstone.http.callback.AbsCallback;
import org.lorsanex.footstone.http.model.HttpParams;
import org.lorsanex.footstone.http.model.Response;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * 请求的公共部分: 地址, 标记, 参数, 以及异步执行和主线程回调
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    /**
     * Read only when execute builds the request, so parameters added afterwards are not sent.
     */
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        // Unchecked cast; chaining keeps the subclass type only if R is that subclass.
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 生成 OkHttp 的请求
     */
    protected abstract okhttp3.Request generateRequest(AbsCallback<T> callback);

    /**
     * 异步执行; 回调依次为 onStart, 进度, onSuccess 或 onError, onFinish, 都在主线程
     */
    public void execute(final AbsCallback<T> callback) {
        OkGo.runOnUiThread(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            request = generateRequest(callback);
        } catch (RuntimeException e) {
            deliver(callback, new Response<>(null, e));
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status never reaches convertResponse: a 404 reaches onError as
                        // an IOException reading "HTTP 404" followed by the url.
                        throw new IOException("HTTP " + response.code() + " " + response.request().url());
                    }
                    result = new Response<>(callback.convertResponse(response), null);
                } catch (Throwable e) {
                    result = new Response<>(null, e);
                } finally {
                    // Closed whatever happened, which releases the connection, so convertResponse
                    // must finish reading the body before it returns.
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private static <T> void deliver(final AbsCallback<T> callback, final Response<T> response) {
        // onFinish runs in the same main-thread task, right after onSuccess or onError.
        OkGo.runOnUiThread(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
