/*
 * Holds lists of ad controllers in one static map keyed by floor level. putCachedList stores or
 * replaces a level's list. takeCachedList removes that list in one step and returns only the
 * controllers still valid, so each stored list can be taken once.
 */
package com.zj.zjsdkplug.internal.cache;

import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdCache {

    public static final HashMap<String, List<AdController>> cache = new HashMap<>();

    @Nullable
    public static synchronized List<AdController> takeCachedList(String floorLevel) {
        List<AdController> cachedList = null;
        if (!cache.isEmpty() && cache.containsKey(floorLevel)) {
            List<AdController> controllers = cache.remove(floorLevel);
            if (null != controllers && !controllers.isEmpty()) {
                //去掉无效广告
                for (AdController controller : controllers) {
                    if (controller.isValid()) {
                        if (null == cachedList) {
                            cachedList = new ArrayList<>();
                        }
                        cachedList.add(controller);
                    }
                }
            }
        }
        return cachedList;
    }

    /**
     * Blank levels and null lists are ignored. A list already stored for the level is replaced,
     * not merged.
     */
    public static void putCachedList(String floorLevel, @Nullable List<AdController> controllers) {
        if (StringUtils.isNotBlank(floorLevel) && null != controllers) {
            cache.put(floorLevel, controllers);
        }
    }
}
