/*
 * Lets fastjson parse JSON into Map<String, Integer>, keeping its generic types.
 */
package app.video.ui;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class FollowMapType extends TypeReference<Map<String, Integer>> {}
