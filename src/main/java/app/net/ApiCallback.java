/*
 * Adapts the HTTP library's JSON callback to a ResultCallback. Progress, start and finish pass
 * straight through, failures become short user messages chosen by network connectivity, and
 * successful ApiResult bodies are unwrapped. setup must run before the request starts, because
 * every handler dereferences resultCallback. The stored request type, key and data let
 * ReplayRequestCallback resend the same request after the token is refreshed.
 */
package app.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;

import org.lorsanex.footstone.http.callback.JsonCallback;
import org.lorsanex.footstone.http.model.Progress;
import org.lorsanex.footstone.http.model.Response;
import org.lorsanex.footstone.http.request.base.Request;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.SharedUtils;

import app.home.model.ApiResult;

/**
 * 网络请求回调处理
 */
public class ApiCallback extends JsonCallback<ApiResult> {
    public ResultCallback resultCallback;
    /**
     * requestData is a JSON string, as ReplayRequestCallback parses it: a parameter object for
     * requestType 1 and 2, or an array of file paths for 3 and 4.
     */
    public String requestData;
    public String requestKey;
    public int requestType;

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        resultCallback.onProgress(progress.currentSize, progress.totalSize, progress.date, progress.speed);
    }

    @Override
    public void onCacheSuccess(Response<ApiResult> response) {
        Logger.e("onCacheSuccess：" + response.getException());
        // A cached response is reported as an error, never delivered as data.
        resultCallback.onError("缓存失败");
    }

    /**
     * 统一的请求失败信息提示
     */
    @Override
    public void onError(Response<ApiResult> response) {
        Logger.e("onError：" + response.getException());
        // Only the message text depends on connectivity; the exception itself is just logged.
        if (NetUtils.isConnected()) {
            resultCallback.onError("请求失败");
        } else {
            resultCallback.onError("请检查网络设置");
        }
    }

    @Override
    public void onFinish() {
        resultCallback.onFinish();
    }

    @Override
    public void onStart(Request<ApiResult, ? extends Request> request) {
        super.onStart(request);
        resultCallback.onRequestStart();
    }

    /**
     * 统一处理返回结果
     */
    @Override
    public void onSuccess(Response<ApiResult> response) {
        ApiResult result = response.body();
        if (result != null) {
            // message is set before any outcome, so both onSuccess and onError handlers can read
            // the server's message.
            resultCallback.message = result.msg;

            if (result.isCodeSuccess()) {
                // Null or empty result text is delivered as onSuccess(null) rather than as an
                // error.
                if (result.result != null && !TextUtils.isEmpty(result.result.toString()) && result.result.toString().length() != 0) {
                    try {
                        // Text starting with { or [ is parsed into resultType, the
                        // ResultCallback's generic argument. Anything else, such as a plain number
                        // or string, is passed through unchanged. A parse failure ends in onError
                        // with an empty message.
                        if (result.result.toString().startsWith("{") || result.result.toString().startsWith("[")) {
                            resultCallback.onSuccess(com.alibaba.fastjson.JSON.parseObject(result.result.toString(), resultCallback.resultType));
                        } else {
                            resultCallback.onSuccess(result.result);
                        }
                    } catch (Exception e) {
                        Logger.e("数据解析错误：" + e.getMessage());
                        resultCallback.onError("");
                    }
                } else {
                    resultCallback.onSuccess(null);
                }
            } else {
                if (result.code == 10001) {// token过期。
                    // Code 10001 starts a token refresh with retryType 1 and this callback. After
                    // the new tokens are saved, ReplayRequestCallback resends the original request
                    // to the same ResultCallback.
                    ReplayRequestCallback replayRequestCallback = new ReplayRequestCallback(this, 1);
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("uid", SharedUtils.getString("UserOpenId", ""));
                    params.put("refresh_token", SharedUtils.getString("UserRefreshToken", ""));
                    // encrypt_time is in seconds. The whole map is JSON-encoded and AES-encrypted
                    // before it is sent.
                    params.put("encrypt_time", System.currentTimeMillis() / 1000L);
                    params.put("facility", HttpClient.getFacility());
                    HttpClient.requestEncrypted("/user/sso/refreshtoken", AesEncryptor.encrypt(JSON.toJSONString(params)), replayRequestCallback);
                } else if (result.code == 10002) {// token已失效
                    // Code 10002 posts the server message under the login tag on the bus and then
                    // ends the request with an empty error.
                    RxBus.get().post("/user/sso/login", result.getMsg());
                    resultCallback.onError("");
                } else {
                    resultCallback.onError(result.getMsg());
                }
            }
        } else {
            resultCallback.onError("暂无数据");
        }
    }

    @Override
    public void uploadProgress(Progress progress) {
        super.uploadProgress(progress);
        resultCallback.onProgress(progress.currentSize, progress.totalSize, progress.date, progress.speed);
    }


    /**
     * 设置回调的配置文件
     *
     * @param resultCallback 回调接口
     */
    public void setup(int requestType, String requestKey, String requestData, ResultCallback<?> resultCallback) {
        this.requestType = requestType;
        this.requestKey = requestKey;
        this.requestData = requestData;
        this.resultCallback = resultCallback;
    }
}
