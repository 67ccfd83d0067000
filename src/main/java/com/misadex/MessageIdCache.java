package com.misadex;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The message (and call) ids one user has already handled, to drop repeats of a pushed message;
 * one cache per user id, holding the newest MAX_IDS ids.
 */
public class MessageIdCache {
    public static final int MAX_IDS = 1000;
    private static final Map<String, MessageIdCache> CACHES = new HashMap<>();

    private final LinkedHashSet<String> ids = new LinkedHashSet<>();

    /**
     * A null user id and an empty one share a single cache. Caches are never removed, so each one
     * lives as long as the process.
     */
    public static synchronized MessageIdCache getInstance(String userId) {
        String key = userId == null ? "" : userId;
        MessageIdCache cache = CACHES.get(key);
        if (cache == null) {
            cache = new MessageIdCache();
            CACHES.put(key, cache);
        }
        return cache;
    }

    public synchronized boolean contains(String id) {
        return ids.contains(id);
    }

    public synchronized void add(String id) {
        // A LinkedHashSet keeps first-insertion order, and adding an id it already holds does not
        // move it. The set can only grow past MAX_IDS by one new id.
        ids.add(id);
        if (ids.size() > MAX_IDS) {
            // The first id in iteration order is the oldest one. At 1001 ids it is dropped,
            // bringing the set back to 1000.
            Iterator<String> oldest = ids.iterator();
            oldest.next();
            oldest.remove();
        }
    }
}
