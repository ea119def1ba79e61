/*
 * Captures Map<String,Integer> as a fastjson TypeReference; its constructor ignores its argument.
 */
package app.video.ui;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class StringIntMapType extends TypeReference<Map<String,Integer>> {
    // 这里没有任何方法

    public StringIntMapType(Object owner) {
    }
}
