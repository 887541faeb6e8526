/*
 * Null-tolerant emptiness checks for maps; null and a map with no entries both count as empty.
 */
package net.dralania.ObjectKit;

import java.util.Map;

/**
 * Map工具
 */
public class MapKit {

    private MapKit() {
    }

    /**
     * Map是否为空, null 或没有元素为真
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }
}
