/*
 * Parses response bodies with fastjson into the type argument a concrete subclass supplies,
 * resolved once in the constructor.
 */
package org.lorsanex.footstone.http.callback;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把响应的 JSON 转换成子类声明的类型 T
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private final Type type;

    public JsonCallback() {
        Type superType = getClass().getGenericSuperclass();
        // Only a direct subclass naming T, like new JsonCallback<User>(){}, resolves it; otherwise
        // Object is used.
        type = superType instanceof ParameterizedType ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return JSON.parseObject(response.body().string(), type);
    }
}
