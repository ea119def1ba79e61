/*
 * Immutable outcome that Request builds with either a converted body or a failure; Request treats
 * a null exception as success.
 */
package org.lorsanex.footstone.http.model;

/**
 * 请求结果: 转换后的数据或失败的原因
 */
public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
