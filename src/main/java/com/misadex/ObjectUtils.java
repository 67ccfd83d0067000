/*
 * Decides emptiness by runtime type, checked in this order: null, CharSequence, Collection, Map,
 * SparseArray, then any array. isNotEmpty and hasItems both return the negation of isEmpty.
 */
package com.misadex;

import android.util.SparseArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Emptiness of any value: null, an empty text, collection, map, array or SparseArray is empty.
 */
public class ObjectUtils {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof SparseArray) {
            return ((SparseArray<?>) obj).size() == 0;
        }
        // Reflection's Array.getLength also covers primitive arrays such as int[], which no
        // Object[] cast would match.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Any other object, such as a number or a bean, never counts as empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean hasItems(Object obj) {
        return !isEmpty(obj);
    }
}
