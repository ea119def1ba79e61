/*
 * Type token for parsing JSON into a map of string keys to integer values; the constructor
 * argument is ignored.
 */
package app.ui.callback;


import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class MainTypeReference extends TypeReference<Map<String, Integer>>
{

    public MainTypeReference(Object listener)
    {
    }
}
