/*
 * Base class for receiving a network request's outcome. Only onSuccess must be implemented; the
 * other hooks default to doing nothing or to logging the error. The constructor records the
 * generic type argument so JSON results can be parsed into it, and keeps an arbitrary tag.
 */
package app.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.lorsanex.footstone.log.Logger;

/**
 * 网络请求回调接口
 */
public abstract class ResultCallback<T> {
    public String message;
    /**
     * 回调数据类型
     */
    public Type resultType;

    public Object tag;

    /**
     * 开始请求
     */
    public void onRequestStart() {

    }

    /**
     * 请求完成
     */
    public void onFinish() {

    }

    public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

    }

    /**
     * 成功返回
     */
    public abstract void onSuccess(T result);

    /**
     * 异常返回
     */
    public void onError(String errorMessage) {
        Logger.e("Error message："+errorMessage);
    }

    public ResultCallback(Object tag) {
        Type superType=getClass().getGenericSuperclass();
        // Reads the type argument of the direct superclass. For example, an anonymous new
        // ResultCallback<List<String>>(tag){...} gets List<String>, while a subclass extending the
        // raw type gets null.
        resultType= superType instanceof Class ? null : ((ParameterizedType)superType).getActualTypeArguments()[0];
        this.tag = tag;
    }
}
