package support.data.map.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the request parameter maps: a map started with one entry, and the paging entries.
 */
public class MapHelper {

    public static LinkedHashMap<String, Object> newMap(String key, Object value) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static void putPaging(int page, Map<String, Object> params, String pageKey, int size, String sizeKey) {
        params.put(pageKey, page);
        params.put(sizeKey, size);
    }
}
