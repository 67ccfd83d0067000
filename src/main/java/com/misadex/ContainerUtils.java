/*
 * Both overloads treat null exactly like an empty container and answer false; the Collection
 * overload also accepts sets and queues.
 */
package com.misadex;

import java.util.Collection;
import java.util.Map;

/** Null-safe emptiness checks for maps and lists. */
public class ContainerUtils {
    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
