package com.misadex;

import com.rensavio.android.data.entity.UserCacheExtEntity;

/**
 * Key-value cache of JSON texts kept in the app's common cache database (NoUserCacheStore), with
 * each chat partner's extra settings (UserCacheExtEntity) stored as JSON under
 * "user_cache_ext_" + user id.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();
    /**
     * Prefix for per-partner keys, e.g. user id "42" is stored under "user_cache_ext_42".
     */
    private static final String USER_EXT = "user_cache_ext_";

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keys pass through unchanged, so stored keys are exactly the caller's keys.
     */
    String key(String key) {
        return key;
    }

    private NoUserCacheStore store() {
        return NoUserCacheStore.getInstance();
    }

    /** The cached text, "" when there is none. */
    public String getString(String key) {
        // A missing entry reads as "", so callers never have to check for null.
        String v = store().getCacheJsonByKey(key(key));
        return v == null ? "" : v;
    }

    public String get(String key) { return getString(key); }

    public String getCacheJsonByKey(String key) { return getString(key); }

    public String getJsonSync(String key) {
        return store().getJsonSync(key(key));
    }

    public void putString(String key, String value) {
        store().putJson(key(key), value);
    }

    public void put(String key, String value) { putString(key, value); }

    public void putJson(String key, String value) { putString(key, value); }

    public void setParam(String key, String value) { putString(key, value); }

    /** Written on the store's background thread. */
    public void saveAsync(String key, String value) {
        store().saveAsync(key(key), value);
    }

    public void removeByKey(String key) {
        store().removeByKey(key(key));
    }

    public void remove(String key) { removeByKey(key); }

    // ---- per-partner extras -----------------------------------------------------------------------

    /** The stored extras of userId, or a new (empty) one. */
    public UserCacheExtEntity getUserCacheExt(String userId) {
        // A null result from fromJson (no entry, or none it could read) becomes a fresh entity, so
        // this never returns null.
        UserCacheExtEntity e = JsonUtils.fromJson(getString(USER_EXT + userId), UserCacheExtEntity.class);
        return e == null ? new UserCacheExtEntity() : e;
    }

    public UserCacheExtEntity getExtEntity(String userId) { return getUserCacheExt(userId); }

    public void saveUserCacheExt(String userId, UserCacheExtEntity entity) {
        // Stores the entity's full JSON under the same key getUserCacheExt reads.
        putString(USER_EXT + userId, JsonUtils.toJson(entity));
    }

    public void putExtEntity(String userId, UserCacheExtEntity entity) { saveUserCacheExt(userId, entity); }
}
