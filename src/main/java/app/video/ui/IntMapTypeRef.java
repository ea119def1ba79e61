/*
 * Fastjson type token for parsing a JSON object as Map<String, Integer>.
 */
package app.video.ui;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class IntMapTypeRef extends TypeReference<Map<String, Integer>> {

    public IntMapTypeRef(FeedFollowCallback owner) {
    }

}
