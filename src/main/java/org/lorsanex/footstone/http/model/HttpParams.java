/*
 * Collects the parameters that GetRequest and PostRequest send. A repeated plain key replaces its
 * value, while a repeated file key appends another file. Both maps keep insertion order.
 */
package org.lorsanex.footstone.http.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 请求参数: 普通键值与上传文件
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, File file) {
        List<File> files = fileParamsMap.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        files.add(file);
    }

    /**
     * Merges another set: its plain values overwrite same-named ones, and its files are appended
     * after any already under the key.
     */
    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        for (String key : params.fileParamsMap.keySet()) {
            for (File file : params.fileParamsMap.get(key)) {
                put(key, file);
            }
        }
    }
}
