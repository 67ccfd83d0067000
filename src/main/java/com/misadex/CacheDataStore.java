package com.misadex;

import com.rensavio.android.data.db.table.entity.AppCacheEntity;

/**
 * The cache kept in a user's database: entries live in the signed-in user's own cache
 * (UserCacheStore), where SearchParameterCache reads the search samples back.
 */
public class CacheDataStore {
    public final String dbName;

    public AppCacheEntity getCache(String key) { return UserCacheStore.getInstance().getAppCache(key); }

    public CacheDataStore(String dbName) {
        this.dbName = dbName;
    }

    public void saveCache(AppCacheEntity entity) {
        // An entity without a key is dropped silently, since the key is what getCache looks it up
        // by.
        if (entity != null && entity.getKey() != null) {
            UserCacheStore.getInstance().putString(entity.getKey(), entity.getJson());
        }
    }
}
