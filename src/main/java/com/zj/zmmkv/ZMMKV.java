package com.zj.zmmkv;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's MMKV key-value store. MMKV's native library is not part of this build, so IS_VALID is
 * false and callers keep their values elsewhere; a store asked for anyway keeps its values in
 * memory for the process.
 */
public class ZMMKV {

    /**
     * A compile-time constant, so checks against it are settled when the code is built.
     */
    public static final boolean IS_VALID = false;
    private static final Map<String, ZMMKV> STORES = new HashMap<>();

    private final Map<String, String> values = new HashMap<>();

    /**
     * One store per id for the life of the process. The same id always returns the same store, and
     * a null id is a valid key.
     */
    public static synchronized ZMMKV mmkvWithID(String id) {
        ZMMKV store = STORES.get(id);
        if (store == null) {
            store = new ZMMKV();
            STORES.put(id, store);
        }
        return store;
    }

    public synchronized String decodeString(String key) {
        return values.get(key);
    }

    /**
     * Always reports success. A null value reads back as null, the same as a missing key.
     */
    public synchronized boolean encode(String key, String value) {
        values.put(key, value);
        return true;
    }
}
