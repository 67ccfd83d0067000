/*
 * Keeps small device-info values in one in-memory map keyed by integer and persists the whole map
 * as a JSON array through ConfigStore under a single key. The first getEntry loads the map lazily,
 * and every putEntry rewrites the full array. putEntry does nothing until a getEntry has loaded
 * the map, so callers must read before they write. One shared instance comes from the nested
 * Holder.
 */
package com.zj.zjsdkplug.internal.device;

import com.zj.zjsdkplug.internal.util.ConfigStore;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存存储
 */
public class CacheStore {

    /**
     * null until the first getEntry; after loading it is never null again.
     */
    public HashMap<Integer, Entry> entries;

    public final String storeKey = "HZ_ZJ_EPSILON";

    public CacheStore() {

    }

    public synchronized Entry getEntry(int key) {
        // 若未初始化，在get里面初始化
        if (entries == null || entries.isEmpty()) {
            // An empty map also reaches here, but loadEntries reads storage only while entries is
            // null, so storage is read once per process.
            loadEntries();
        }

        return entries != null ? entries.get(key) : null;
    }

    /**
     * 从存储位置加载entry
     */
    public final void loadEntries() {

        if (entries == null) {
            HashMap<Integer, Entry> map = new HashMap<Integer, Entry>();
            // The map is assigned before parsing, so a malformed or partly parsed store still
            // leaves entries non-null, holding whatever records were parsed before the failure.
            entries = map;

            String entriesJson = ConfigStore.readConfig(storeKey);
            if (StringUtils.isNotBlank(entriesJson)) {
                try {
                    JSONArray array = new JSONArray(entriesJson);
                    JSONObject json = null;
                    Entry entry = null;
                    for (int i = 0, len = array.length(); i < len; i++) {
                        json = array.getJSONObject(i);
                        entry = new Entry();
                        // Stored records use the short names a = key, b = value, c = expireTime,
                        // and saveEntries writes the same names.
                        entry.key = json.getInt("a");
                        entry.value = json.get("b");
                        entry.expireTime = json.getLong("c");

                        map.put(entry.key, entry);
                    }

                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    }

    /**
     * 保存所有cache entry
     */
    public final void saveEntries() {

        if (entries != null) {

            try {
                JSONArray array = new JSONArray();
                JSONObject json = null;
                for (Entry entry : entries.values()) {
                    json = new JSONObject();
                    json.put("a", entry.key);
                    json.put("b", entry.value);
                    json.put("c", entry.expireTime);

                    array.put(json);
                }

                // The full array replaces the stored string each time. If serialization throws
                // first, writeConfig is not reached and the previous stored string remains.
                ConfigStore.writeConfig(storeKey, array.toString());

            } catch (Throwable t) {
                // ignore
            }
        }
    }

    /**
     * A later put with the same key replaces the earlier entry. loadEntries and saveEntries are
     * not synchronized themselves; they run under this lock only when reached through getEntry or
     * putEntry.
     */
    public synchronized void putEntry(Entry entry) {

        if (entries != null) {
            entries.put(entry.key, entry);

            // 保存到存储
            saveEntries();
        }
    }

    public static CacheStore getInstance() {
        return CacheStore.Holder.getInstance();
    }

    public static class Holder {

        /**
         * Created when Holder is first used, which the JVM does once.
         */
        public static final CacheStore INSTANCE = new CacheStore();

        public static CacheStore getInstance() {
            return INSTANCE;
        }
    }

    public static class Entry {

        public int key;

        public Object value;

        public long expireTime;
    }
}
