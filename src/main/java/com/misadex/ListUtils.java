/*
 * Null-safe emptiness checks: a string is empty when blank after trim, and a collection, map or
 * object array is empty when it has no elements. Any other type, including primitive arrays,
 * counts as not empty. isMainThread compares the current looper with the main one.
 */
package com.misadex;

import android.os.Looper;

import java.util.Collection;
import java.util.Map;

/**
 * List集合处理的工具类
 */
public class ListUtils {


    public static boolean isMainThread() {
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    public static boolean isNotEmpty(Object list) {
        return !isEmpty(list);
    }

    public static boolean isEmpty(Object list) {
        boolean isEmpty = false;
        if (list == null) {
            isEmpty = true;
        } else if (list instanceof String) {
            list.toString().trim().length();
            isEmpty = "".equals(list.toString().trim());
        } else if (list instanceof Collection) {
            isEmpty = ((Collection<?>) list).size() == 0;
        } else if (list instanceof Map) {
            isEmpty = ((Map<?, ?>) list).size() == 0;
        } else if (list instanceof Object[]) {
            isEmpty = ((Object[]) list).length == 0;
        }

        return isEmpty;
    }
}
