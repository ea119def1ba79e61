/*
 * Handles the result of a token refresh started by ApiCallback and then resends the original
 * request. On success with a token result, it saves the expiry time, refresh token and access
 * token to shared preferences. It then rebuilds the request from the ApiCallback's requestType,
 * requestKey and requestData and sends it through HttpClient with the original ResultCallback. The
 * same replay runs on error when retryType is 0; any other retryType reports a connectivity-based
 * message instead. Refresh failures go to that ResultCallback, and code 10002 also posts to the
 * login tag on the bus.
 */
package app.net;

import app.home.model.TokenInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.lorsanex.footstone.bean.AbsT;
import org.lorsanex.footstone.http.callback.JsonCallback;
import org.lorsanex.footstone.http.model.Response;
import org.lorsanex.footstone.log.Logger;
import org.lorsanex.footstone.rxjava.rxbus.RxBus;
import org.lorsanex.footstone.utils.NetUtils;
import org.lorsanex.footstone.utils.SharedUtils;

/**
 * token 更换成功后的重新请求
 */
public class ReplayRequestCallback extends JsonCallback<AbsT<TokenInfo>> {
    /**
     * The ApiCallback whose request failed. Its stored fields describe how to resend the request,
     * and its resultCallback receives the final outcome.
     */
    public final ApiCallback request;
    /**
     * 0 replays the request even when the refresh itself fails; ApiCallback passes 1, which
     * reports the failure instead.
     */
    public final int retryType;

    public ReplayRequestCallback(ApiCallback request, int retryType) {
        this.request = request;
        this.retryType = retryType;
    }


    @Override
    public void onError(Response<AbsT<TokenInfo>> response) {
        super.onError(response);
        if (retryType == 0) {
            // Any requestType other than 1 to 4 sends nothing, and the ResultCallback gets no
            // further call from here.
            switch (request.requestType) {
                case 1:
                    // Types 1 and 2 differ only in map type: 1 parses into a HashMap, while 2
                    // parses into a LinkedHashMap that keeps the parameters in their JSON order.
                    HashMap<String, Object> hashMap = com.alibaba.fastjson.JSON.parseObject(request.requestData, new TypeReference<HashMap<String, Object>>() {
                    });
                    HttpClient.request(request.requestKey, hashMap, request.resultCallback);
                    break;
                case 2:
                    LinkedHashMap<String, Object> mapParams = JSON.parseObject(request.requestData, new TypeReference<LinkedHashMap<String, Object>>() {
                    });
                    HttpClient.request(request.requestKey, mapParams, request.resultCallback);
                    break;
                case 3:
                    // Type 3 resends through postFiles and type 4 through uploadFiles; each
                    // rebuilds File objects from the stored path list.
                    List<String> postPaths = JSON.parseArray(request.requestData, String.class);
                    ArrayList<File> filesToPost = new ArrayList<>();
                    for (int i = 0; i < postPaths.size(); i++) {
                        filesToPost.add(new File(postPaths.get(i)));
                    }
                    HttpClient.postFiles(filesToPost, request.resultCallback);
                    break;
                case 4:
                    List<String> uploadPaths = JSON.parseArray(request.requestData, String.class);
                    ArrayList<File> filesToUpload = new ArrayList<>();
                    for (int i = 0; i < uploadPaths.size(); i++) {
                        filesToUpload.add(new File(uploadPaths.get(i)));
                    }
                    Logger.e("fileList000======" + filesToUpload.get(0));
                    HttpClient.uploadFiles(filesToUpload, request.resultCallback);
                    break;
            }
        } else {
            if (NetUtils.isConnected()) {
                request.resultCallback.onError("请求失败");
            } else {
                request.resultCallback.onError("请检查网络设置");
            }
        }
    }

    @Override
    public void onSuccess(Response<AbsT<TokenInfo>> response) {
        AbsT absT = response.body();
        if (absT != null) {
            // Copies the refresh response's message onto the ResultCallback, where it stays until
            // the replayed request sets its own.
            request.resultCallback.message = absT.msg;

            if (absT.isCodeSuccess()) {
                if (absT.result != null) {
                    long startTime = System.currentTimeMillis();
                    TokenInfo tokenInfo = (TokenInfo) absT.result;
                    // expires_in is treated as seconds. For example, 7200 at start time T stores T
                    // + 7200000 ms as the expiry. All three values are stored before the replay is
                    // sent.
                    SharedUtils.put("UserTokenExpiresTime", startTime + tokenInfo.expires_in * 1000L);
                    SharedUtils.put("UserRefreshToken", tokenInfo.refresh_token);
                    SharedUtils.put("UserAccessToken", tokenInfo.access_token);

                    switch (request.requestType) {
                        case 1:
                            HashMap<String, Object> hashMap = com.alibaba.fastjson.JSON.parseObject(request.requestData, new TypeReference<HashMap<String, Object>>() {
                            });
                            HttpClient.request(request.requestKey, hashMap, request.resultCallback);
                            break;
                        case 2:
                            LinkedHashMap<String, Object> mapParams = JSON.parseObject(request.requestData, new TypeReference<LinkedHashMap<String, Object>>() {
                            });
                            HttpClient.request(request.requestKey, mapParams, request.resultCallback);
                            break;
                        case 3:
                            List<String> postPaths = JSON.parseArray(request.requestData, String.class);
                            ArrayList<File> filesToPost = new ArrayList<>();
                            for (int i = 0; i < postPaths.size(); i++) {
                                filesToPost.add(new File(postPaths.get(i)));
                            }
                            HttpClient.postFiles(filesToPost, request.resultCallback);
                            break;
                        case 4:
                            List<String> uploadPaths = JSON.parseArray(request.requestData, String.class);
                            ArrayList<File> filesToUpload = new ArrayList<>();
                            for (int i = 0; i < uploadPaths.size(); i++) {
                                filesToUpload.add(new File(uploadPaths.get(i)));
                            }
                            Logger.e("fileList0======" + filesToUpload.get(0));
                            HttpClient.uploadFiles(filesToUpload, request.resultCallback);
                            break;
                    }
                } else {
                    // A success code without a token result counts as an error, and no replay is
                    // sent.
                    request.resultCallback.onError("数据异常,请稍后重试.");
                }
            } else {
                // 10002 asks for a fresh login through the bus and ends the request with an empty
                // error message, the same way ApiCallback does.
                if (absT.code == 10002) {//10002 登录过期，重新登录。
                    RxBus.get().post("/user/sso/login", absT.getMsg());
                    request.resultCallback.onError("");
                } else {
                    request.resultCallback.onError(absT.getMsg());
                }
            }
        } else {
            request.resultCallback.onError("暂无数据");
        }
    }

}
