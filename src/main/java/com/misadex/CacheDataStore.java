package com.misadex;

import com.rensavio.android.data.db.table.entity.AppCacheEntity;

public class CacheDataStore {
    public AppCacheEntity getCache(String p0) { return null; }

    public CacheDataStore(String p0) {
    }

    public void saveCache(AppCacheEntity p0) {}
}
