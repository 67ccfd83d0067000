/*
 * isEmpty treats null like an empty collection, and isNotEmpty is its negation, so
 * isNotEmpty(null) is false.
 */
package com.misadex;

import java.util.Collection;

/** Null-safe emptiness checks of lists. */
public class EmptyUtil {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
