// Stand-in for the Aliyun short-video SDK (not served by any registry): JSON reading and writing, handed on to fastjson.
package com.aliyun.jasonparse;

import com.alibaba.fastjson.JSON;

public class JSONSupportImpl {

    public <T> T readValue(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    public String writeValue(Object value) {
        return JSON.toJSONString(value);
    }
}
