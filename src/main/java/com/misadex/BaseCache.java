package com.misadex;

/**
 * Base of the greenDAO-backed caches; the same repository base as BaseDao (the name of the
 * database or cache it was opened for, entity writes through the session), plus the save and
 * updateEntity forms some caches use.
 */
public abstract class BaseCache<T> extends BaseDao<T> {

    public BaseCache(String name) {
        super(name);
    }

    /**
     * A row with the same key is replaced instead of failing. The answer is the session's row id.
     */
    public long save(T entity) {
        return insertOrReplace(entity);
    }

    public boolean updateEntity(T entity) {
        return update(entity);
    }
}
