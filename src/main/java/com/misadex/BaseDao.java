package com.misadex;

import java.util.ArrayList;

/**
 * Base of the per-table repositories over the greenDAO session. It keeps the name of the
 * database (user or table) the repository was opened for. The entity writes go through the
 * session, which finds the table's DAO by the entity's class; subclasses override them to use
 * their own DAO. The key-based hooks do nothing unless a subclass gives them a table.
 */
public abstract class BaseDao<T> {
    /**
     * Fixed at construction: which user's or table's database this repository serves.
     */
    public final String dbName;

    public BaseDao(String dbName) {
        this.dbName = dbName;
    }

    public String getDbName() {
        return dbName;
    }

    public long insert(T entity) {
        // Unlike insertOrReplace, a duplicate key fails. The answer is the new row id.
        return DaoManager.getDaoSession().insert(entity);
    }

    public long insertOrReplace(T entity) {
        return DaoManager.getDaoSession().insertOrReplace(entity);
    }

    public long insertEntity(T entity) {
        return insert(entity);
    }

    public long saveEntity(T entity) {
        return insertOrReplace(entity);
    }

    /**
     * Always answers true: a failure shows only as an exception from the session.
     */
    public boolean update(T entity) {
        DaoManager.getDaoSession().update(entity);
        return true;
    }

    public boolean delete(T entity) {
        DaoManager.getDaoSession().delete(entity);
        return true;
    }

    /**
     * The key-based hooks do nothing here until a table-backed subclass overrides them.
     */
    public void deleteMessagesByUserIds(ArrayList<String> userIds) {
    }

    public void insertOrUpdate(String eventId, String commonKey, String extra) {
    }

    public void removeByKey(String key) {
    }

    public void saveAsync(String key, String json) {
    }
}
