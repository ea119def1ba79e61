/*
 * Builds a GET by adding each plain parameter to the url as an encoded query parameter, in
 * insertion order, and attaching the tag.
 */
package org.lorsanex.footstone.http.request;

import java.util.Map;

import org.lorsanex.footstone.http.callback.AbsCallback;
import org.lorsanex.footstone.http.request.base.Request;

import okhttp3.HttpUrl;

/**
 * GET 请求, 参数拼在地址后
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(AbsCallback<T> callback) {
        // A malformed url throws IllegalArgumentException here, and execute reports it through
        // onError.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new okhttp3.Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}
