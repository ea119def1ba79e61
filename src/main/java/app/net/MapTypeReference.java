package app.net;

import com.alibaba.fastjson.TypeReference;

import java.util.LinkedHashMap;

/**
 * LinkedHashMap<String, Object> 的类型引用
 */
public class MapTypeReference extends TypeReference<LinkedHashMap<String, Object>> {

}
