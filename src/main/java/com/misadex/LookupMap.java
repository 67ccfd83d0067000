/*
 * A Map that adds a toMap conversion and a lookup method by key.
 */
package com.misadex;

import java.util.Map;

public interface LookupMap<K, V> extends Map<K, V>, KotlinMarker {
    Map<K, V> toMap();

    V lookup(K k);
}
