/*
 * A fastjson TypeReference subclass that fixes the parse target to a map of string keys to Integer
 * values.
 */
package app.video.ui;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class IntegerMapTypeReference extends TypeReference<Map<String, Integer>> {

    public IntegerMapTypeReference(UserPageFollowCallback callback) {

    }
}
