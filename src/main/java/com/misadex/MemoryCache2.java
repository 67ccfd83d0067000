/*
 * Process-wide in-memory cache of CachedResource values by string key, held in an LruCache that
 * evicts the least recently used entry once it holds more than 20.
 */
package com.misadex;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MemoryCache2 {

    public static final MemoryCache2 instance = new MemoryCache2();

    public static MemoryCache2 getInstance() {
        return instance;
    }

    public final LruCache<String, CachedResource> diskCache = new LruCache<>( 20);

    @VisibleForTesting
    public MemoryCache2() {
    }

    @Nullable
    public CachedResource get(@Nullable String key) {
        // A null key returns null from get and is ignored by put, since LruCache rejects null
        // keys.
        if (key == null) {
            return null;
        }

        CachedResource resource = diskCache.get(key);
        return resource;
    }

    public void put(@Nullable String key, CachedResource resource) {
        if (key == null) {
            return;
        }

        diskCache.put(key, resource);
    }
}
