/*
 * Holds one process-wide mutable map from integer keys to boolean flags. The setter swaps in the
 * shared instance that later getter calls return.
 */
package com.lanrovex.ads.utils.ads;

import java.util.HashMap;
import java.util.Map;

public class CacheTabInterUtils {

    public static Map<Integer, Boolean> cacheTabMap = new HashMap<>();


    public static Map<Integer, Boolean> getCacheTabMap() {
        return cacheTabMap;
    }

    public static void setCacheTabMap(Map<Integer, Boolean> cacheTabMap) {
        CacheTabInterUtils.cacheTabMap = cacheTabMap;
    }
}
