/*
 * Base of request callbacks: a subclass must supply convertResponse, which builds the result T
 * from the raw OkHttp response, and onSuccess, which receives it; onStart, onCacheSuccess,
 * onError, onFinish and both progress hooks do nothing unless overridden.
 */
package org.lorsanex.footstone.http.callback;

import org.lorsanex.footstone.http.model.Progress;
import org.lorsanex.footstone.http.model.Response;
import org.lorsanex.footstone.http.request.base.Request;

/**
 * 请求回调. 除 convertResponse 在子线程外, 都在主线程调用, 顺序为
 * onStart, uploadProgress/downloadProgress, onSuccess 或 onError, onFinish.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }

    /**
     * 在子线程把响应转换成结果
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
