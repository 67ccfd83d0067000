package com.misadex;

import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.data.entity.UserCacheExtEntity;

/**
 * The logged-in user's own cache: CacheManager's store with each key kept apart per user (the
 * key is prefixed with the login user id).
 */
public class UserCacheStore extends CacheManager {

    private static final UserCacheStore INSTANCE = new UserCacheStore();

    public static UserCacheStore getInstance() {
        return INSTANCE;
    }

    @Override
    String key(String key) {
        // Every read and write goes through this prefix, so entries saved under one login stay
        // apart from another's; e.g. user 42 and key "a" give "42_a".
        return AppConfig.getInstance().getLoginUserId() + "_" + key;
    }

    /** The cached entry of key, or null when there is none. */
    public AppCacheEntity getAppCache(String key) {
        String json = getString(key);
        // An empty string counts as no entry, so a stored "" also reads back as null.
        return json.isEmpty() ? null : new AppCacheEntity(null, key, json);
    }

    public void saveSiteConfig(String key, String json) { putString(key, json); }

    public UserCacheExtEntity getEntity(String userId) { return getUserCacheExt(userId); }

    public void saveEntity(String userId, UserCacheExtEntity entity) { saveUserCacheExt(userId, entity); }

    public void putUserCacheExt(String userId, UserCacheExtEntity entity) { saveUserCacheExt(userId, entity); }
}
